/*
 * Plain bean for the student's own record: name, school, class and phone, stored as given with no
 * checks. The login tests read the name and phone back from it.
 */
package com.quavotra.enang;

/**
 * 学生本人的信息：姓名、校区、班级、电话
 */
public class Usernameinfo {
	private String name;
	private String school;
	private String classname;
	private String phone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
