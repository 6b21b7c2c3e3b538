/*
 * Carries a named request with a parameter Bundle and an int code. The one-argument constructor
 * leaves code at -1.
 */
package app.quote.bean;

import android.os.Bundle;

public class BundleRequest {

    private Bundle bundle;//请求的参数
    private String name;//请求的名称
    private int code=-1;//window的id
    public BundleRequest(String name){
    	this.name=name;
    	
    	// Each constructor starts with an empty Bundle, so getBundle returns one until setBundle
    	// replaces it.
    	bundle=new Bundle();
    }
    public BundleRequest(String name,int code){
    	this.name=name;
    	this.code=code;
    	bundle=new Bundle();
    }
    public String getName(){
    	return name;
    }
    public Bundle getBundle(){
    	return bundle;
    }
    public int getCode(){
    	return code;
    }
    public void setBundle(Bundle bundle){
    	this.bundle=bundle;
    }
}
