/*
 * Update is a serializable holder for app update details, filled by parse from an XML stream.
 * parse walks pull-parser events and, for each start tag named versionCode, downloadUrl,
 * versionName, versionDb, updateLog or isUpdate, reads that element's text into the matching
 * field. Other tags and events are ignored.
 */
package com.ixvivo.bean;

import android.util.Xml;

import com.ixvivo.util.StringUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Update implements Serializable {
	/**
	 * Encoding name handed to the parser so the stream is read as UTF-8.
	 */
	public static final String UTF8 = "utf-8";
	
	private static final long serialVersionUID = 2549748550823714515L;
	
	private int versionCode;
	private String versionName;
	private String downloadUrl;
	private String updateLog;
	private String versionDb;
	private String isUpdate;
	
	/**
	 * @return the isUpdate
	 */
	public String getIsUpdate() {
		return isUpdate;
	}
	/**
	 * @param isUpdate the isUpdate to set
	 */
	public void setIsUpdate(String isUpdate) {
		this.isUpdate = isUpdate;
	}
	/**
	 * @return the versionDb
	 */
	public String getVersionDb() {
		return versionDb;
	}
	/**
	 * @param versionDb the versionDb to set
	 */
	public void setVersionDb(String versionDb) {
		this.versionDb = versionDb;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getUpdateLog() {
		return updateLog;
	}
	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	/**
	 * Fields whose tags never appear keep their defaults: versionCode stays 0 and the strings stay
	 * null. If a tag repeats, the later value wins. Malformed XML or read errors propagate as
	 * exceptions.
	 */
	public static Update parse(InputStream input) throws IOException,
			XmlPullParserException {

		Update update = new Update();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(input, UTF8);

		// nextText moves the parser to the element's end tag, so next() resumes after it. An
		// element with child tags makes nextText throw.
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
				.next()) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if ("versionCode".equals(parser.getName())) {
					// For example, a versionCode of 12 is stored as 12; 0 is passed as the
					// fallback.
					update.setVersionCode(StringUtils2.parseIntOrDefault(parser.nextText(), 0));
				} else if ("downloadUrl".equals(parser.getName())) {
					update.setDownloadUrl(parser.nextText());
				} else if ("versionName".equals(parser.getName())) {
					update.setVersionName(parser.nextText());
				}else if ("versionDb".equals(parser.getName())) {
					update.setVersionDb(parser.nextText());
				}else if ("updateLog".equals(parser.getName())) {
					update.setUpdateLog(parser.nextText());
				}else if ("isUpdate".equals(parser.getName())) {
					update.setIsUpdate(parser.nextText());
				}
				break;
			}
		}

		return update;
	}
}
