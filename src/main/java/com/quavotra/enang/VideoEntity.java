/*
 * Exposes five public fields directly, with no accessors or checks.
 */
package com.quavotra.enang;

/**
 * 用来存储视频数据的实体类
 * 
 */
public class VideoEntity {

	public int ID;
	public String title;
	public int duration;
	public int size;
	public String filePath;
	
}
