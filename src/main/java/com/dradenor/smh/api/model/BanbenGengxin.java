/*
 * Response holding version data: an introduction text, a time, a URL, a latest flag and a flag
 * string, each with a getter and a setter.
 */
package com.dradenor.smh.api.model;

public class BanbenGengxin  extends WodfanResponseData {

	private static final long serialVersionUID = -1207115788973833486L;
	
	public String getversionIntroduce() {
		return versionIntroduce;
	}
	public void setversionIntroduce(String versionIntroduce) {
		this.versionIntroduce = versionIntroduce;
	}
	public String getupdataTime() {
		return updataTime;
	}
	public void setupdataTime(String updataTime) {
		this.updataTime = updataTime;
	}
	public String geturl() {
		return url;
	}
	public void seturl(String url) {
		this.url = url;
	}
	/**
	 * Returns a Boolean object, which is null when the value was never set; unboxing it into a
	 * boolean would then throw.
	 */
	public Boolean getkeyisLatest() {
		return keyisLatest;
	}
	public void setkeyisLatest(Boolean keyisLatest) {
		this.keyisLatest = keyisLatest;
	}
	 private String versionIntroduce;
	private  String updataTime;
	 private  String url;
	 private  Boolean keyisLatest;
	 /**
	  * Unlike the other fields, this one has conventionally cased accessors, getFlag and setFlag.
	  */
	 private String flag;
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}

}
