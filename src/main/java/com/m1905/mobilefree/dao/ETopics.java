/*
 * Holds a paged list of topics: a Result object, a TopicsData page and a message. Unlike Entity
 * subclasses, the status is kept in the res field rather than inherited. TopicsData and
 * TopicsSpecial are non-static inner classes, so each instance keeps a reference to its enclosing
 * object and can only be created through one. Serializing a page or a topic therefore also writes
 * the objects that enclose it.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;
import java.util.List;

/**
 * 专题集合返回类型
 * 
 * 
 */
public class ETopics implements Serializable {

	private static final long serialVersionUID = 1L;
	private Result res;
	private TopicsData data;
	private String message;

	public TopicsData getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public Result getRes() {
		return res;
	}

	public void setData(TopicsData data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRes(Result res) {
		this.res = res;
	}

	/**
	 * 分页专题集合
	 */
	public class TopicsData implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * Kept as a String, unlike the int pi and ps, so it must be parsed before any arithmetic.
		 */
		private String count;//专题总数量
		private int pi;
		private int ps;
		/**
		 * Getter and setter pass this list through unchanged; it is null until set.
		 */
		private List<TopicsSpecial> special;//专题集合

		public String getCount() {
			return count;
		}

		public int getPi() {
			return pi;
		}

		public int getPs() {
			return ps;
		}

		public List<TopicsSpecial> getSpecial() {
			return special;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public void setPi(int pi) {
			this.pi = pi;
		}

		public void setPs(int ps) {
			this.ps = ps;
		}

		public void setSpecial(List<TopicsSpecial> special) {
			this.special = special;
		}

		/**
		 * 专题类
		 */
		public class TopicsSpecial implements Serializable {

			private static final long serialVersionUID = 1L;
			private String img;//缩略图URL
			private String title;
			private String issn;
			private int typeid;
			private int id;

			public int getId() {
				return id;
			}

			public String getImg() {
				return img;
			}

			public String getIssn() {
				return issn;
			}

			public String getTitle() {
				return title;
			}

			public int getTypeid() {
				return typeid;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setImg(String img) {
				this.img = img;
			}

			public void setIssn(String issn) {
				this.issn = issn;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setTypeid(int typeid) {
				this.typeid = typeid;
			}

			@Override
			public String toString() {
				// Prints every field in declaration order, for example TopicsSpecial [img=a.jpg,
				// title=T, issn=null, typeid=3, id=12]; a null string prints as null.
				return "TopicsSpecial [img=" + img + ", title=" + title + ", issn="
						+ issn + ", typeid=" + typeid + ", id=" + id + "]";
			}

		}

	}

}
