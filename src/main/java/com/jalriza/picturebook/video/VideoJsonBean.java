/*
 * One playlist entry parsed from JSON; every field is kept as a string.
 */
package com.jalriza.picturebook.video;

class VideoJsonBean {

	    public String videoid;
	    public String videoname;
	    public String videourl;
	    public String videoneedpost;
	    public String videoplaytime;//播放的起点

}
