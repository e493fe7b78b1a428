/*
 * Stores and reads the single LoginUserInfo table row of the current user, whose id every method
 * takes from the SPTool int stored under "idUserNo" (0 when absent). Each static method runs the
 * same cycle: get the DBHelper singleton with the UIUtils context, open the database, begin a
 * transaction, run one statement, mark it successful, end the transaction in finally, then call
 * closeDataBase. insertLoginUserInfo writes a full row, and upLoginUserInfo patches only the
 * fields that carry values. The three query methods map all or part of that row into
 * LoginUserInfo, DetectVersionBean or UserInfo. Any Exception is printed and swallowed, so callers
 * never see a failure and get default-filled or partly filled objects instead.
 */
package garrirex.etcom.com.garrirex.module.DAO;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import garrirex.etcom.com.garrirex.bean.DetectVersionBean;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.bean.UserInfo;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.db.DBHelper;
import garrirex.etcom.com.garrirex.module.db.DBcolumns;

/**
 * Holds no state; every method is static and opens and closes the database itself, so reads depend
 * only on a stored idUserNo that matches a row.
 */
public class LoginUserDao {
	/*
	 * 查询登陆时所得到的loginInfo
	 */
	public static LoginUserInfo queryLoginUserInfo() {
		// Created before the query so that, when no row matches or the query fails, the caller
		// still gets a non-null object holding only the bean's defaults.
		LoginUserInfo mUserInfo = new LoginUserInfo();
		Cursor query = null;
		DBHelper helper = DBHelper.getInstance(UIUtils.getmContext());
		SQLiteDatabase db = helper.openDataBase();
		try {
			// The transaction only wraps a read here; it changes no data, and endTransaction in
			// finally closes it either way.
			db.beginTransaction();

			String sql = "SELECT *" +
					" FROM " +
					"LoginUserInfo" +
					" where idUserNo=? ;";

			// The key comes from SPTool rather than a parameter; with no stored id the default 0
			// is bound, which matches only a row whose idUserNo is 0.
			query = db.rawQuery(sql, new String[]{String.valueOf(SPTool.getInt("idUserNo", 0))});

			// Each matching row overwrites every field, so with duplicate idUserNo rows the last
			// row the cursor returns wins; with no match the loop body never runs.
			while (query.moveToNext()) {
				// getColumnIndex returns -1 for a column the table lacks, and reading index -1
				// throws; the catch below then ends the mapping and leaves later fields at their
				// defaults.
				mUserInfo.setsLoginTicket(query.getString(query
						.getColumnIndex("sLoginTicket")));
				mUserInfo.setIdUserNo(query.getInt(query
						.getColumnIndex("idUserNo")));
				mUserInfo.setChannelId(query.getString(query
						.getColumnIndex("channelId")));
				mUserInfo.setsUserCode(query.getString(query
						.getColumnIndex("sUserCode")));

				mUserInfo.setChUseroleType(query.getString(query
						.getColumnIndex("chUseroleType")));

				mUserInfo.setIdTxtbookNo(query.getString(query
						.getColumnIndex("idTxtbookNo")));

				mUserInfo.setGrade(query.getString(query
						.getColumnIndex("grade")));

				mUserInfo.setsXmppServeraddr(query.getString(query
						.getColumnIndex("sXmppServeraddr")));

				mUserInfo.setnXmppServerport(query.getInt(query
						.getColumnIndex("nXmppServerport")));
				mUserInfo.setScore(query.getInt(query
						.getColumnIndex("score")));

				mUserInfo.setSidMsgUsername(query.getString(query
						.getColumnIndex("sidMsgUsername")));

				mUserInfo.setsMsgLogpasswd(query.getString(query
						.getColumnIndex("sMsgLogpasswd")));

				mUserInfo.setChUserType(query.getString(query
						.getColumnIndex("chUserType")));
				mUserInfo.setsTxtbookpicPath(query.getString(query
						.getColumnIndex("sTxtbookpicPath")));

				mUserInfo.setSIconPortrait(query.getString(query
						.getColumnIndex("sIconPortrait")));

				mUserInfo.setFlag(query.getString(query
						.getColumnIndex(DBcolumns.FLAG)));

				mUserInfo.setNRemainCredit(query.getInt(query
						.getColumnIndex("nRemainCredit")));
				mUserInfo.setEditionNo(query.getInt(query
						.getColumnIndex("editionNo")));

				mUserInfo.setBLoginName(query.getString(query
						.getColumnIndex("bLoginName")));
				mUserInfo.setLog(query.getString(query
						.getColumnIndex("log")));
				mUserInfo.setAreaCodeNum(query.getString(query
						.getColumnIndex("areaCodeNum")));

				mUserInfo.setUpdate(query.getInt(query
						.getColumnIndex("version_update")));
				mUserInfo.setSUserMobile(query.getString(query
						.getColumnIndex("sUserMobile")));

				mUserInfo.setChTitleStatus(query.getString(query
						.getColumnIndex("chTitleStatus")));
				mUserInfo.setSTxtbookName(query.getString(query
						.getColumnIndex("sTxtbookName")));
				mUserInfo.setSLoginName(query.getString(query
						.getColumnIndex("sLoginName")));
				mUserInfo.setState(query.getInt(query
						.getColumnIndex("state")));
				mUserInfo.setCredit(query.getInt(query
						.getColumnIndex(DBcolumns.CREDIT)));
				mUserInfo.setSchoolName(query.getString(query
						.getColumnIndex("schoolName")));
				mUserInfo.setSNickName(query.getString(query
						.getColumnIndex("sNickName")));
				mUserInfo.setDtUserBirthday(query.getString(query
						.getColumnIndex("dtUserBirthday")));
				mUserInfo.setUrl(query.getString(query
						.getColumnIndex("url")));
				mUserInfo.setAreaCode(query.getString(query
						.getColumnIndex("areaCode")));
				mUserInfo.setChUserGender(query.getString(query
						.getColumnIndex("chUserGender")));
				mUserInfo.setNewver(query.getString(query
						.getColumnIndex("newver")));
			}

			// Reached only if the loop finished without throwing; otherwise endTransaction rolls
			// back, which for this read discards nothing.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is still null when rawQuery itself threw, hence the check.
			if (query != null) {
				query.close();
			}
			// Guards the call to endTransaction so that it is not made on a database that is no
			// longer open.
			if (db.isOpen()) {
				db.endTransaction();

			}
		}
		// Called after finally rather than inside it; because the catch swallows every Exception,
		// it still runs after failures of that kind.
		helper.closeDataBase();
		return mUserInfo;
	}

	/*
	 * 查询版本信息
	 */
	public static DetectVersionBean queryUpdataData() {
		// A default bean is returned when no row matches, so callers must handle unset version
		// fields.
		DetectVersionBean version = new DetectVersionBean();
		Cursor query = null;
		DBHelper helper = DBHelper.getInstance(UIUtils.getmContext());
		SQLiteDatabase db = helper.openDataBase();
		try {
			db.beginTransaction();
			String DB_TABLE = "LoginUserInfo";
			// Only these four columns are fetched, so the cursor carries nothing else from the
			// row.
			String[] columns = new String[] { "version_update",
					"newver", "url", "log"};

			String selection = "idUserNo" + "=?";
			String[] selectionArgs = new String[]{String.valueOf(SPTool.getInt("idUserNo", 0))};

			query = db.query(DB_TABLE, columns, selection,
					selectionArgs, null, null, null);
			// As above, the last matching row wins, and no match returns the untouched bean.
			while (query.moveToNext()) {

				// version_update is read as an int, matching the int that insertLoginUserInfo
				// stores from getUpdate().
				version.setUpdate(query.getInt(query
						.getColumnIndex("version_update")));
				version.setNewver((query.getString(query
						.getColumnIndex("newver"))));
				version.setUrl((query.getString(query
						.getColumnIndex("url"))));
				version.setLog((query.getString(query
						.getColumnIndex("log"))));

			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (query != null) {
				query.close();
			}
			if (db.isOpen()) {
				db.endTransaction();
			}
		}
		helper.closeDataBase();
		return version;
	}

	/*
	 * 此处有点复杂,我查询本地存的数据并不是一个完整的对象,只不过是需要从数据里面拿出些想要的数据
	 */
	public static UserInfo queryUserInfo() {
		UserInfo userInfo = new UserInfo();
		Cursor query = null;
		DBHelper helper = DBHelper.getInstance(UIUtils.getmContext());
		SQLiteDatabase db = helper.openDataBase();
		try {
			db.beginTransaction();
			String DB_TABLE = "LoginUserInfo";
			// The projection lists the thirteen columns UserInfo needs; the trailing index
			// comments below give each column's position in this array.
			String[] columns = new String[] { "sIconPortrait",
					"chUserType", "sLoginName",
					"bLoginName", "sNickName",
					"sTxtbookName", "areaCode",
					"chUserGender", "dtUserBirthday",
					"grade", "chTitleStatus",
					"sUserMobile", DBcolumns.CREDIT };
			String selection = "idUserNo" + "=?";
			String[] selectionArgs = new String[]{String.valueOf(SPTool.getInt("idUserNo", 0))};
			query = db.query(DB_TABLE, columns, selection,
					selectionArgs, null, null, null);
			while (query.moveToNext()) {
				userInfo.setsIconPortrait(query.getString(query
						.getColumnIndex("sIconPortrait")));//0
				userInfo.setChUserType(query.getString(query
						.getColumnIndex("chUserType")));//1
				userInfo.setsLoginName(query.getString(query
						.getColumnIndex("sLoginName")));//2
				// bLoginName and chTitleStatus are kept as text in the row, but UserInfo takes
				// them as numbers, so each is parsed only when non-empty; a stored "1" becomes 1,
				// while null or empty leaves the UserInfo default.
				String bLoginName = query.getString(query
						.getColumnIndex("bLoginName"));//3
				if (StringUtil.isNotEmpty(bLoginName)) {
					// A non-numeric value makes Integer.valueOf throw NumberFormatException; the
					// catch swallows it, and the fields mapped after this point, from sNickName
					// onward, stay unset.
					userInfo.setbLoginName(Integer.valueOf(bLoginName));
				}
				userInfo.setsNickName(query.getString(query
						.getColumnIndex("sNickName")));//4
				userInfo.setsTxtbookName(query.getString(query
						.getColumnIndex("sTxtbookName")));//5
				userInfo.setAreaCode(query.getString(query
						.getColumnIndex("areaCode")));//6
				userInfo.setChUserGender(query.getString(query
						.getColumnIndex("chUserGender")));//7
				userInfo.setDtUserBirthday(query.getString(query
						.getColumnIndex("dtUserBirthday")));//8
				userInfo.setGrade(query.getString(query
						.getColumnIndex("grade")));//9
				String chTitleStatus = query.getString(query
						.getColumnIndex("chTitleStatus"));//10
				if (StringUtil.isNotEmpty(chTitleStatus)) {
					// Same parsing rule as bLoginName; a failure here leaves only sUserMobile and
					// credit unset.
					userInfo.setChTitleStatus(Integer.valueOf(chTitleStatus));
				}
				userInfo.setsUserMobile(query.getString(query
						.getColumnIndex("sUserMobile")));//11
				// Credit is keyed by DBcolumns.CREDIT, the same column name that the insert and
				// update methods write.
				userInfo.setCredit(query.getInt(query
						.getColumnIndex(DBcolumns.CREDIT)));//12
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (query != null) {
				query.close();
			}
			if (db.isOpen()) {
				db.endTransaction();

			}
		}
		helper.closeDataBase();
		return userInfo;
	}

	/*
	 * 添加LoginUserInfo表
	 */
	public static void insertLoginUserInfo(LoginUserInfo mUserInfo) {
		DBHelper helper = DBHelper.getInstance(UIUtils.getmContext());
		SQLiteDatabase db = helper.openDataBase();
		try {
			db.beginTransaction();
			// Every column is written unconditionally, including nulls from unset getters, so the
			// stored row is replaced as a whole rather than merged with old data.
			ContentValues mValues = new ContentValues();
			mValues.put("sLoginTicket", mUserInfo.getsLoginTicket());
			// The idUserNo written here must equal the id held in SPTool, because the query and
			// update methods filter on that stored value to find this row.
			mValues.put("idUserNo", mUserInfo.getIdUserNo());
			mValues.put("channelId", mUserInfo.getChannelId());
			mValues.put("sUserCode", mUserInfo.getsUserCode());

			mValues.put("chUseroleType", mUserInfo.getChUseroleType());
			mValues.put("idTxtbookNo", mUserInfo.getIdTxtbookNo());
			mValues.put("grade", mUserInfo.getGrade());
			mValues.put("sXmppServeraddr", mUserInfo.getsXmppServeraddr());

			mValues.put("nXmppServerport", mUserInfo.getnXmppServerport());
			mValues.put("score", mUserInfo.getScore());
			mValues.put("sidMsgUsername", mUserInfo.getSidMsgUsername());
			mValues.put("sMsgLogpasswd", mUserInfo.getsMsgLogpasswd());

			mValues.put("chUserType", mUserInfo.getChUserType());
			mValues.put("sTxtbookpicPath", mUserInfo.getsTxtbookpicPath());
			mValues.put("sIconPortrait", mUserInfo.getSIconPortrait());
			mValues.put(DBcolumns.FLAG, mUserInfo.getFlag());

			mValues.put("nRemainCredit", mUserInfo.getNRemainCredit());
			mValues.put("editionNo", mUserInfo.getEditionNo());
			mValues.put("bLoginName", mUserInfo.getBLoginName());
			mValues.put("log", mUserInfo.getLog());

			mValues.put("areaCodeNum", mUserInfo.getAreaCodeNum());
			mValues.put("version_update", mUserInfo.getUpdate());
			mValues.put("sUserMobile", mUserInfo.getSUserMobile());
			mValues.put("chTitleStatus", mUserInfo.getChTitleStatus());

			mValues.put("sTxtbookName", mUserInfo.getSTxtbookName());
			mValues.put("sLoginName", mUserInfo.getSLoginName());
			mValues.put("state", mUserInfo.getState());
			mValues.put("dtUserBirthday", mUserInfo.getDtUserBirthday());

			mValues.put(DBcolumns.CREDIT, mUserInfo.getCredit());
			mValues.put("schoolName", mUserInfo.getSchoolName());
			mValues.put("sNickName", mUserInfo.getSNickName());
			mValues.put("url", mUserInfo.getUrl());

			mValues.put("areaCode", mUserInfo.getAreaCode());
			mValues.put("chUserGender", mUserInfo.getChUserGender());
			mValues.put("newver", mUserInfo.getNewver());
			// replaceOrThrow runs INSERT OR REPLACE: when the new row conflicts with an existing
			// one on a unique or primary key of the table, the old row is deleted first; without a
			// conflict a new row is added. The "sLoginTicket" argument only matters for an empty
			// ContentValues, which cannot occur here. A failure throws SQLException, which the
			// catch swallows, so the transaction rolls back.
			db.replaceOrThrow("LoginUserInfo",
					"sLoginTicket", mValues);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db.isOpen()) {
				db.endTransaction();

			}
		}
		helper.closeDataBase();

	}

	/*
	 * 更新登陆数据
	 */
	public static void upLoginUserInfo(LoginUserInfo mUserInfo) {
		DBHelper helper = DBHelper.getInstance(UIUtils.getmContext());
		SQLiteDatabase db = helper.openDataBase();
		try {
			db.beginTransaction();
			ContentValues mValues = new ContentValues();
			// Each string field is copied only when StringUtil.isNotEmpty holds, so null or empty
			// means leave the stored column unchanged; this method therefore can never clear a
			// text column.
			if (StringUtil.isNotEmpty(mUserInfo.getsLoginTicket())) {
				mValues.put("sLoginTicket", mUserInfo.getsLoginTicket());
			}
			// Numeric fields use -1 as the leave-unchanged marker: 0 or more is written and any
			// negative value is skipped, so score -1 keeps the stored score while score 0 resets
			// it to 0.
			if (mUserInfo.getIdUserNo() > -1) {
				mValues.put("idUserNo", mUserInfo.getIdUserNo());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getChannelId())) {
				mValues.put("channelId", mUserInfo.getChannelId());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getsUserCode())) {
				mValues.put("sUserCode", mUserInfo.getsUserCode());
			}

			if (StringUtil.isNotEmpty(mUserInfo.getChUseroleType())) {
				mValues.put("chUseroleType",
						mUserInfo.getChUseroleType());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getIdTxtbookNo())) {
				mValues.put("idTxtbookNo", mUserInfo.getIdTxtbookNo());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getGrade())) {
				mValues.put("grade", mUserInfo.getGrade());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getsXmppServeraddr())) {
				mValues.put("sXmppServeraddr",
						mUserInfo.getsXmppServeraddr());
			}

			if (mUserInfo.getnXmppServerport() > -1) {
				mValues.put("nXmppServerport",
						mUserInfo.getnXmppServerport());
			}
			if (mUserInfo.getScore() > -1) {
				mValues.put("score", mUserInfo.getScore());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getSidMsgUsername())) {
				mValues.put("sidMsgUsername",
						mUserInfo.getSidMsgUsername());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getsMsgLogpasswd())) {
				mValues.put("sMsgLogpasswd",
						mUserInfo.getsMsgLogpasswd());
			}

			if (StringUtil.isNotEmpty(mUserInfo.getChUserType())) {
				mValues.put("chUserType", mUserInfo.getChUserType());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getsTxtbookpicPath())) {
				mValues.put("sTxtbookpicPath",
						mUserInfo.getsTxtbookpicPath());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getSIconPortrait())) {
				mValues.put("sIconPortrait",
						mUserInfo.getSIconPortrait());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getFlag())) {
				mValues.put(DBcolumns.FLAG, mUserInfo.getFlag());
			}
			if (mUserInfo.getNRemainCredit() > -1) {
				mValues.put("nRemainCredit",
						mUserInfo.getNRemainCredit());
			}
			if (mUserInfo.getEditionNo() > -1) {
				mValues.put("editionNo", mUserInfo.getEditionNo());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getBLoginName())) {
				mValues.put("bLoginName", mUserInfo.getBLoginName());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getLog())) {
				mValues.put("log", mUserInfo.getLog());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getAreaCodeNum())) {
				mValues.put("areaCodeNum",
						mUserInfo.getAreaCodeNum());
			}
			if (mUserInfo.getUpdate() > -1) {
				mValues.put("version_update", mUserInfo.getUpdate());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getSUserMobile())) {
				mValues.put("sUserMobile",
						mUserInfo.getSUserMobile());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getChTitleStatus())) {
				mValues.put("chTitleStatus",
						mUserInfo.getChTitleStatus());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getSTxtbookName())) {
				mValues.put("sTxtbookName",
						mUserInfo.getSTxtbookName());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getSLoginName())) {
				mValues.put("sLoginName", mUserInfo.getSLoginName());
			}
			if (mUserInfo.getState() > -1) {
				mValues.put("state", mUserInfo.getState());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getDtUserBirthday())) {
				mValues.put("dtUserBirthday",
						mUserInfo.getDtUserBirthday());
			}
			if (mUserInfo.getCredit() > -1) {
				mValues.put(DBcolumns.CREDIT, mUserInfo.getCredit());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getSchoolName())) {
				mValues.put("schoolName", mUserInfo.getSchoolName());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getSNickName())) {
				mValues.put("sNickName", mUserInfo.getSNickName());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getUrl())) {
				mValues.put("url", mUserInfo.getUrl());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getAreaCode())) {
				mValues.put("areaCode", mUserInfo.getAreaCode());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getChUserGender())) {
				mValues.put("chUserGender",
						mUserInfo.getChUserGender());
			}
			if (StringUtil.isNotEmpty(mUserInfo.getNewver())) {
				mValues.put("newver", mUserInfo.getNewver());
			}
			// 安照userid更新
			String whereClause = "idUserNo" + "=?";
			// The row is chosen by the idUserNo stored in SPTool, not by mUserInfo.getIdUserNo();
			// if the bean carries a different id, that new id is written into the row found by the
			// old one, and later queries find it only once SPTool holds the new id.
			String[] whereArgs = new String[]{SPTool.getInt("idUserNo",
					0) + ""};
			// If every field was skipped, mValues is empty and updateWithOnConflict throws
			// IllegalArgumentException, which the catch swallows. When no row has the stored id,
			// zero rows change and nothing signals it, since the returned count is discarded.
			// CONFLICT_NONE leaves a constraint violation to SQLite's default handling.
			db.updateWithOnConflict("LoginUserInfo", mValues,
					whereClause, whereArgs, SQLiteDatabase.CONFLICT_NONE);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db.isOpen()) {
				db.endTransaction();

			}
		}
		// Runs after the transaction has ended in finally, the same order the other methods use.
		helper.closeDataBase();

	}

}
