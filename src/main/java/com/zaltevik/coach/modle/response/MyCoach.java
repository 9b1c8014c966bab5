/*
 * Coach profile with a list of CoachEvaluate entries, made Parcelable so it can be passed in an
 * Android Parcel. writeToParcel writes eleven strings, one int and the list in a fixed order. The
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order. Adding,
 * removing or reordering a field must change both sides together, or every later value shifts. For
 * example, dropping logo from the writer alone would make the reader put sex into logo.
 */
package com.zaltevik.coach.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MyCoach implements Parcelable {

	private String teacherid;
	private String name;
	private String logo;
	private String sex;
	private String driveage;
	private String carbrand;
	private String score;
	private String motto;
	private String fieldid;
    private String fieldname;
    /**
     * score and avg_score are both strings; parse them before doing arithmetic.
     */
    private String avg_score;
	private int students_count;
	/**
	 * Starts empty, so a coach built with the no-arg constructor returns a non-null list until
	 * setComment_list replaces it.
	 */
	private List<CoachEvaluate> comment_list = new ArrayList<>();

	protected MyCoach(Parcel in) {
		teacherid = in.readString();
		name = in.readString();
		logo = in.readString();
		sex = in.readString();
		driveage = in.readString();
		carbrand = in.readString();
		score = in.readString();
		motto = in.readString();
		fieldid = in.readString();
		fieldname = in.readString();
		avg_score = in.readString();
		students_count = in.readInt();
		// readList appends into an existing list, so a fresh one is created first. Each element is
		// restored with CoachEvaluate's class loader.
		comment_list = new ArrayList<>();
		in.readList(comment_list, CoachEvaluate.class.getClassLoader());
	}

	/**
	 * Builds an instance field by field, with all strings null and students_count 0.
	 */
	public MyCoach() {

    }

	/**
	 * Parcel uses this to rebuild instances, and newArray supplies typed arrays.
	 */
	public static final Creator<MyCoach> CREATOR = new Creator<MyCoach>() {
		@Override
		public MyCoach createFromParcel(Parcel in) {
			return new MyCoach(in);
		}

		@Override
		public MyCoach[] newArray(int size) {
			return new MyCoach[size];
		}
	};

	public String getTeacherid() {
		return teacherid;
	}

	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getDriveage() {
		return driveage;
	}

	public void setDriveage(String driveage) {
		this.driveage = driveage;
	}

	public String getCarbrand() {
		return carbrand;
	}

	public void setCarbrand(String carbrand) {
		this.carbrand = carbrand;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getMotto() {
		return motto;
	}

	public void setMotto(String motto) {
		this.motto = motto;
	}

	public String getFieldid() {
		return fieldid;
	}

	public void setFieldid(String fieldid) {
		this.fieldid = fieldid;
	}

	public String getFieldname() {
		return fieldname;
	}

	public void setFieldname(String fieldname) {
		this.fieldname = fieldname;
	}

	public String getAvg_score() {
		return avg_score;
	}

	public void setAvg_score(String avg_score) {
		this.avg_score = avg_score;
	}

	public int getStudents_count() {
		return students_count;
	}

	public void setStudents_count(int students_count) {
		this.students_count = students_count;
	}

	public List<CoachEvaluate> getComment_list() {
		return comment_list;
	}

	public void setComment_list(List<CoachEvaluate> comment_list) {
		this.comment_list = comment_list;
	}

	@Override
	public int describeContents() {
		// 0 means no special objects such as file descriptors are flattened.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(teacherid);
		dest.writeString(name);
		dest.writeString(logo);
		dest.writeString(sex);
		dest.writeString(driveage);
		dest.writeString(carbrand);
		dest.writeString(score);
		dest.writeString(motto);
		dest.writeString(fieldid);
		dest.writeString(fieldname);
		dest.writeString(avg_score);
		dest.writeInt(students_count);
		// writeList writes each element by its runtime type. Every element must be a type Parcel
		// can write, or writing fails.
		dest.writeList(comment_list);
	}
}
