package com.dorrazo.base.greendao.news.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;

/**
 * 新闻关注类：记录关注的数据
 * */
@Entity
public class NewsConcern {
    //时间
    private int data;
    //类型
    private String breed;
    //次数
    private int num;

    @Generated(hash = 722988565)
    public NewsConcern(int data, String breed, int num) {
        this.data = data;
        this.breed = breed;
        this.num = num;
    }

    @Generated(hash = 1974559897)
    public NewsConcern() {
    }

    public String getBreed() {
        return this.breed;
    }

    public int getData() {
        return this.data;
    }

    public int getNum() {
        return this.num;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public void setData(int data) {
        this.data = data;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
