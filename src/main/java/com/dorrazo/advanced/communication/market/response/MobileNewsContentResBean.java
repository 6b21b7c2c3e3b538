/*
 * Holds a news article reply with its title, body, image bytes, type, source and related
 * headlines, and writes it into a Parcel. The nested RelatedNewsTitle describes one related
 * headline and can turn itself into Parcel data, readable text or a JSONObject. writeToParcel puts
 * the frame head and sub-frame head first, then the article fields, and ends with the related
 * titles as a typed list whose items each go through RelatedNewsTitle.writeToParcel.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class MobileNewsContentResBean extends FrameHeadPair implements Parcelable
{

	/**
	 * 相关新闻标题信息
	 */
    public static class RelatedNewsTitle implements Parcelable{
        
		String title;
		int time;
		String newsId;
		String newsSourceType;

        /**
         * static属性，用于Parcelable的底层实现
         */
        public static final Parcelable.Creator<RelatedNewsTitle> CREATOR = new RelatedNewsTitleCreator();
        
        @Override
        public int describeContents() {
            return 0;
        }
        
		public String getTitle()
        {
			return title;
		}
		public int getTime()
		{
			return time;
		}
		public String getNewsId()
		{
			return newsId;
		}
		public String getNewsSourceType() {
			return newsSourceType;
		}

		@Override
        public String toString()
        {
        	// Produces text such as RelatedNewsTitle{title='A', time=5, newsId='7',
        	// newsSourceType= B}; a null string shows as null, and the source type has a space
        	// after the equals sign and no quotes.
        	StringBuilder bu = new StringBuilder("RelatedNewsTitle{");

			bu.append("title='");
            bu.append(title).append('\'').append(", time=");

			bu.append(time);

			bu.append(", newsId='");
            bu.append(newsId).append('\'').append(", newsSourceType= ");

			bu.append(newsSourceType);

			bu.append('}');
            return bu.toString();
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // Each headline writes four values in the order string, int, string, string, and
            // whatever reads the typed list must use the same order.
            dest.writeString(this.title);
            dest.writeInt(this.time);
            dest.writeString(this.newsId);
            dest.writeString(this.newsSourceType);
        }

		/**
		 * A JSONException inside the try is printed and the object built so far is returned, so a
		 * JSONObject is always returned; a null string field ends up with no key because
		 * JSONObject.put removes the mapping for a null value.
		 */
		public JSONObject toJson() {
			JSONObject jo = new JSONObject();
			try {
				jo.put("title",title);
				jo.put("time",time);
				jo.put("newsId",newsId);
				jo.put("newsSourceType",newsSourceType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jo;
		}

		public void setNewsSourceType(String mType) {
			this.newsSourceType = mType;
		}

		public void setTitle(String title) {
			this.title = title;
		}
		public void setTime(int time) {
			this.time = time;
		}
		public void setNewsId(String newId) {
			this.newsId = newId;
		}
    }
    
    /**
     * static属性，用于Parcelable的底层实现
     */
    public static final Parcelable.Creator<MobileNewsContentResBean> CREATOR = new MobileNewsContentResBeanCreator();
    /** 新闻标题信息 */
    String title;
    /**
     * body, imageData and newsType start non-null, so a bean whose setters were never called still
     * writes an empty string, a one-byte array and "0".
     */
    String body = "";
    /** 图片数据流 */
    byte[] imageData = new byte[1];
    /** 新闻类型 */
    String newsType = "0";
    String source;
    /** 相关新闻标题信息数组 */
    ArrayList<RelatedNewsTitle> relatedTitles = new ArrayList<RelatedNewsTitle>();

    public String getSource(){
        return source;
    }

    public void setSource(String source){
        this.source = source;
    }
    
    public String getBody()
    {
        return body;
    }
    
    public byte[] getImageData()
    {
        return imageData;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public ArrayList<RelatedNewsTitle> getRelatedTitles()
    {
        return relatedTitles;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(super.frameHead.getMagic());
        dest.writeInt(super.frameHead.getType());
        dest.writeInt(super.frameHead.getStatus());
        dest.writeInt(super.frameHead.getLength());
        dest.writeInt(super.frameHead.getSequence());
        dest.writeInt(super.subFrameHead.getSessionId());
        dest.writeInt(super.subFrameHead.getChannel());
        dest.writeInt(super.subFrameHead.getSubCommand());
        dest.writeInt(super.subFrameHead.getSequence());
        // After the nine head ints come title, body, imageData, newsType, source and the related
        // list; title and source have no default and may be written as null.
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeByteArray(this.imageData);
        dest.writeString(this.newsType);
        dest.writeString(this.source);
        dest.writeTypedList(this.relatedTitles);
    }

    public String getNewsType() {
        return newsType;
    }
    
    public void setBody(String body)
    {
        this.body = body;
    }
    
    public void setImageData(byte[] imageData)
    {
        this.imageData = imageData;
    }
    
    public void setNewsType(String newsType)
    {
        this.newsType = newsType;
    }
    
    public void setRelatedTitles(ArrayList<RelatedNewsTitle> relacedTitles)
    {
        // Stores the caller's list itself, so later changes the caller makes to it show up in the
        // next parcel.
        this.relatedTitles = relacedTitles;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
}
