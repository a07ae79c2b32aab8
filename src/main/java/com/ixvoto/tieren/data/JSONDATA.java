/*
 * Holds pairs of string arrays of equal length whose entries line up by index, so each field name
 * in one array matches another name at the same position in its partner. For example, RankList1
 * "user_name" lines up with RankList2 "name".
 */
package com.ixvoto.tieren.data;

public class JSONDATA {
	// 新闻列表
	public static final String[] NewsList1 = { "image", "title", "num",
			"info_id", "info_type", "is_over" };
	/**
	 * NewsList3 and NewsList4 both have seven entries; index 3 pairs summary with content.
	 */
	public static final String[] NewsList3 = { "image", "title", "num",
			"summary", "info_id", "info_type", "is_over" };
	public static final String[] NewsList4 = { "url", "title", "number",
			"content", "id", "type", "isover" };
	public static final String[] NewsList2 = { "image", "title", "num",
			"info_id", "info_type", "is_over" };
	// 历史足迹信息
	public static final String[] PersonHistory1 = { "trailName", "distants",
			"time", "date" };

	// 拉练成功信息
	public static final String[] PersonSuccess1 = { "内容", "时间" };
	/**
	 * Same order as PersonSuccess1, whose Chinese labels mean content and time.
	 */
	public static final String[] PersonSuccess2 = { "content", "time" };
	// 排行榜信息
	public static final String[] RankList1 = { "user_name", "img_url",
			"total_mileage", "gender", "user_id", "flag" };
	public static final String[] RankList2 = { "name", "url", "total", "sex",
			"id", "flag" };

	/**
	 * Same pairing as the RankList arrays, with liveness added as the seventh entry in both.
	 */
	public static final String[] ACTIVITYRankList1 = { "user_name", "img_url",
			"total_mileage", "gender", "user_id", "flag","liveness" };
	public static final String[] ACTIVITYRankList2 = { "name", "url", "total",
			"sex", "id", "flag","liveness" };

	// 轨迹点信息
	public static final String[] TrackPointsList1 = { "trail_id",
			"trail_length", "latitude", "longitude", "list" };
	/**
	 * The last entries pair list with pointlist.
	 */
	public static final String[] TrackPointsList2 = { "trackid", "length",
			"lat", "lon", "pointlist" };

	// 点列表
	public static final String[] PointsList1 = { "mac", "latitude", "longitude" };
	public static final String[] PointsList2 = { "macaddress", "lat", "lon" };
}
