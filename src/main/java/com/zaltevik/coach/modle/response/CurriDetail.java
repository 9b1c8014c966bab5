package com.zaltevik.coach.modle.response;

/**
 * 课程明细列表的一项；目前只作为列表元素使用，没有成员被读取。
 */
public class CurriDetail {
}
