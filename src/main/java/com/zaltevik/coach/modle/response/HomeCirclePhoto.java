package com.zaltevik.coach.modle.response;

/**
 * 圈子动态里的一张图片；目前没有成员被读取。
 */
public class HomeCirclePhoto {
}
