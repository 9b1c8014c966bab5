/*
 * Nested data holder: one CartypeDetailsBean, a list of ExamListBean entries each with its own
 * list of CurriPreview items, and two string lists. There is no logic beyond getters and setters.
 * Every field, including every list, starts null, so readers must check before iterating.
 */
package com.zaltevik.coach.modle.response;

import java.util.List;

public class CurriPreviewBase {

	private CartypeDetailsBean cartype_details;
	private List<ExamListBean> exam_list;
	/**
	 * Plain strings; nothing here ties their positions to exam_list or to the course lists.
	 */
	private List<String> examprogress_list;
	private List<String> courseprogress_list;

	public CartypeDetailsBean getCartype_details() {
		return cartype_details;
	}

	public void setCartype_details(CartypeDetailsBean cartype_details) {
		this.cartype_details = cartype_details;
	}

	public List<ExamListBean> getExam_list() {
		return exam_list;
	}

	public void setExam_list(List<ExamListBean> exam_list) {
		this.exam_list = exam_list;
	}

	public List<String> getExamprogress_list() {
		return examprogress_list;
	}

	public void setExamprogress_list(List<String> examprogress_list) {
		this.examprogress_list = examprogress_list;
	}

	public List<String> getCourseprogress_list() {
		return courseprogress_list;
	}

	public void setCourseprogress_list(List<String> courseprogress_list) {
		this.courseprogress_list = courseprogress_list;
	}

	/**
	 * Car type header with id, name and price, all kept as strings, so any numeric use of price
	 * must parse it first.
	 */
	public static class CartypeDetailsBean {
		private String cartypeid;
		private String cartypename;
		private String price;

		public String getCartypeid() {
			return cartypeid;
		}

		public void setCartypeid(String cartypeid) {
			this.cartypeid = cartypeid;
		}

		public String getCartypename() {
			return cartypename;
		}

		public void setCartypename(String cartypename) {
			this.cartypename = cartypename;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
	}

	/**
	 * One exam entry. Its cartypeid reuses the field name from CartypeDetailsBean, and nothing
	 * here checks that the two agree.
	 */
	public static class ExamListBean {
		private String examid;
		private String examname;
		private String cartypeid;
		/**
		 * The CurriPreview items grouped under this exam; null until set.
		 */
		private List<CurriPreview> course_list;

		public String getExamid() {
			return examid;
		}

		public void setExamid(String examid) {
			this.examid = examid;
		}

		public String getExamname() {
			return examname;
		}

		public void setExamname(String examname) {
			this.examname = examname;
		}

		public String getCartypeid() {
			return cartypeid;
		}

		public void setCartypeid(String cartypeid) {
			this.cartypeid = cartypeid;
		}

		public List<CurriPreview> getCourse_list() {
			return course_list;
		}

		public void setCourse_list(List<CurriPreview> course_list) {
			this.course_list = course_list;
		}
	}
}
