/*
 * Holds a request name, an int code and a parameter Bundle that starts empty. Callers fill it
 * through getBundle or replace it with setBundle.
 */
package app.quote.bean;

import android.os.Bundle;

public class BundleTask {

    private Bundle bundle;//请求的参数
    private String name;//请求的名称
    private int code;//window的id
    public BundleTask(String name,int code){
    	this.name=name;
    	this.code=code;
    	bundle=new Bundle();
    }
    public String getName(){
    	return name;
    }
    public void setBundle(Bundle bundle){
    	this.bundle=bundle;
    }
    public Bundle getBundle(){
    	return bundle;
    }
    public int getCode(){
    	return code;
    }
}
