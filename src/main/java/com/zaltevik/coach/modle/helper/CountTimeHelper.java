/*
 * Static helpers for the greenDAO table of CountTimeModdle timing records. Writes print and
 * swallow exceptions, and inserts return -1 as the failure marker. Lookups and deletes by student
 * are scoped to the current user's id taken from UserInfoHelper, so a stored user matching the
 * saved phone must exist first. Only deleteAll lets exceptions reach the caller.
 */
package com.zaltevik.coach.modle.helper;

import com.zaltevik.coach.greendao.CountTimeModdleDao;
import com.zaltevik.coach.modle.response.CountTimeModdle;

import java.util.List;

public class CountTimeHelper {
	/**
	 * Looked up on every call, not cached, so each operation uses the session getmDaoSession
	 * returns at that moment.
	 */
	private static CountTimeModdleDao getDao () {
		return GreenDaoManager.getInstance()
				.getmDaoSession()
				.getCountTimeModdleDao();
	}
	
	/**
	 * 添加一个实体
	 *
	 * @param countTimeModdle
	 */
	public static Long insert(CountTimeModdle countTimeModdle) {
		try {
			return getDao().insert(countTimeModdle);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// -1 marks failure; on success greenDAO returns the new row id.
		return -1l;
	}

	/**
	 * 添加一个实体
	 *
	 * @param countTimeModdle
	 */
	public static Long insertOrReplace(CountTimeModdle countTimeModdle) {
		try {
			return getDao().insertOrReplace(countTimeModdle);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1l;
	}

	/**
	 * 更新实体
	 *
	 * @param countTimeModdle
	 */
	public static void update(CountTimeModdle countTimeModdle) {
		try {
			getDao().update(countTimeModdle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 获取当前登入的用户的计时信息
	 */
	public static CountTimeModdle getTimeModdle(String studentid, String Courseid, long starttime) {
		try {
			// If no current user exists, getUserId throws inside this try, so the method returns
			// null, as it does when nothing matches.
			String myid = UserInfoHelper.getUserId();
			// All four columns must match. unique() gives null for no match and throws for
			// several, and the catch turns that into null too.
			return getDao().queryBuilder()
					.where(CountTimeModdleDao.Properties.MyId.eq(myid),
							CountTimeModdleDao.Properties.Courseid.eq(Courseid),
							CountTimeModdleDao.Properties.StudentId.eq(studentid),
							CountTimeModdleDao.Properties.StartTime.eq(starttime))
					.unique();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 删除全部
	 */
	public static void deleteAll() {
		getDao().deleteAll();
	}

	/**
	 * Matches only the current user and the student id, ignoring course and start time, so every
	 * such row is deleted.
	 */
	public static void deleteTimeModdleById(String id){
		try {
			String myid = UserInfoHelper.getUserId();
			List<CountTimeModdle> timeModdles = getDao().queryBuilder()
					.where(CountTimeModdleDao.Properties.MyId.eq(myid),CountTimeModdleDao.Properties.StudentId.eq(id))
					.list();
			// Deletes every fetched row in one transaction; an empty list deletes nothing.
			getDao().deleteInTx(timeModdles);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
