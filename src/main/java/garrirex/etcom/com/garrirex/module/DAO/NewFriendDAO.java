package garrirex.etcom.com.garrirex.module.DAO;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import garrirex.etcom.com.garrirex.bean.FriendInfo;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.db.DBHelper;
import garrirex.etcom.com.garrirex.module.db.DBcolumns;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for the new-friend table. Each call opens the database through DBHelper and
 * closes it again before returning.
 */
public class NewFriendDAO {
  /**
   * The column list is left without its closing parenthesis; InsertNewFriend appends ") values
   * (...)". The order of columns here is the order the bind values must follow.
   */
  public static  String  INSERT_SQL="insert into "+ DBcolumns.TABLE_NAME+"("+
          DBcolumns.IDDESTUSERNO+","+
          DBcolumns.SLOGINNAME+","+
          DBcolumns.SICONPORTRAIT+","+
          DBcolumns.SNICKNAME+","+
          DBcolumns.CHUSERGENDER+","+
          DBcolumns.SSCHOOLNAME+","+
          DBcolumns.SAREACODE+","+
          DBcolumns.SUSERMOBILE+","+
          DBcolumns.SUSERNOTE+","+
          DBcolumns.SUSERMEMO+","+
          DBcolumns.SUSERTAG+","+
          DBcolumns.SUSERDESC+","+
          DBcolumns.SIDMSGUSERNAME+","+
          DBcolumns.FIRSTLETTER+","+
          DBcolumns.FLAG+","+
          DBcolumns.MSGCONTXT+","+
          DBcolumns.IDUSERNO;

    public  static void InsertNewFriend(FriendInfo friendInfo){
        // Text fields that StringUtil.isEmpty reports as empty are set to "" first; the FriendInfo
        // passed in is itself changed and then used.
        FriendInfo info = blankEmptyFields(friendInfo);
        // Seventeen placeholders, one per column in INSERT_SQL. Adding a column means adding a "?"
        // here and a value at the same position in the array below.
        String sql=INSERT_SQL+") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
        L.e(sql);
        DBHelper instance = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase dataBase = instance.openDataBase();
        dataBase.execSQL(sql, new Object[]{
                info.getIdDestuserNo(),
                info.getsLoginName(),
                info.getsIconPortrait(),
                info.getsNickName(),
                info.getChUserGender(),
                info.getsSchoolName(),
                info.getsAreaCode(),
                info.getsUserMobile(),
                info.getsUserNote(),
                info.getsUserMemo(),
                info.getsUserTag(),
                info.getsUserDesc(),
                info.getSidMsgUsername(),
                info.getFirstLetter(),
                info.getFlag(),
                info.getMsgContxt(),
                info.getIdUserNo()
        });
        instance.closeDataBase();
    }
    /*
     * 更新新朋友
     * */
    public static long updateFriendInfo(FriendInfo friendInfo){
        // Rows are found by IDUSERNO and SIDMSGUSERNAME, so those two keep their values, and
        // SUSERDESC is not rewritten. ADD_FLAG is set here although InsertNewFriend never writes
        // it. Returns the number of rows changed, 0 when none match.
        ContentValues values = new ContentValues();
        values.put(DBcolumns.IDDESTUSERNO,friendInfo.getIdDestuserNo());
        values.put(DBcolumns.SLOGINNAME,friendInfo.getsLoginName());
        values.put(DBcolumns.SICONPORTRAIT,friendInfo.getsIconPortrait());
        values.put(DBcolumns.SNICKNAME,friendInfo.getsNickName());
        values.put(DBcolumns.CHUSERGENDER,friendInfo.getChUserGender());
        values.put(DBcolumns.SSCHOOLNAME,friendInfo.getsSchoolName());
        values.put(DBcolumns.SAREACODE,friendInfo.getsAreaCode());
        values.put(DBcolumns.SUSERMOBILE,friendInfo.getsUserMobile());
        values.put(DBcolumns.SUSERNOTE,friendInfo.getsUserNote());
        values.put(DBcolumns.SUSERMEMO,friendInfo.getsUserMemo());
        values.put(DBcolumns.SUSERTAG,friendInfo.getsUserTag());
        values.put(DBcolumns.FIRSTLETTER,friendInfo.getFirstLetter());
        values.put(DBcolumns.FLAG,friendInfo.getFlag());
        values.put(DBcolumns.ADD_FLAG,friendInfo.getAdd_flag());
        values.put(DBcolumns.MSGCONTXT,friendInfo.getMsgContxt());
        DBHelper instance = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase dataBase = instance.openDataBase();
        long result = dataBase.update(DBcolumns.TABLE_NAME,values, DBcolumns.IDUSERNO+" = ? and "+DBcolumns.SIDMSGUSERNAME+" = ?",new String[]{friendInfo.getIdUserNo(),friendInfo.getSidMsgUsername()});
        instance.closeDataBase();
        return result;
    }
    /*
     * 更改新朋友状态
     * */
    public static void updataFlag(String idDestuserNo, String flag) {
        DBHelper instance = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase dataBase = instance.openDataBase();
        ContentValues cv = new ContentValues();
        cv.put(DBcolumns.FLAG,flag);
        // Matches on IDDESTUSERNO alone, so the flag changes in every row with that id, whatever
        // its IDUSERNO.
        String whereClause = DBcolumns.IDDESTUSERNO + " = ?";
        String[] whereArgs = {idDestuserNo};
        dataBase.update(DBcolumns.TABLE_NAME,cv, whereClause, whereArgs);
        instance.closeDataBase();
    }
    /*
    * 查询数据库是否包含对象
    * */
    public static boolean isContent(String idUserNo,String sidMsgUsername){
        boolean result=false;
        DBHelper instance = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase dataBase = instance.openDataBase();
        String[] columns = new String[]{
                "*"
        };
        String selection = DBcolumns.IDUSERNO+" = ? and "+DBcolumns.SIDMSGUSERNAME+" = ?";
        String[] selectionArgs = new String[]{
                idUserNo,
                sidMsgUsername
        };
        Cursor cursor = dataBase.query(DBcolumns.TABLE_NAME,columns, selection, selectionArgs, null, null,null);
        // Any matching row makes the result true; no match leaves it false.
        while (cursor.moveToNext()){
            result = true;
        }
        cursor.close();
        instance.closeDataBase();
        return result;
    }

    public static List<FriendInfo> SelectFriend(){
        List<FriendInfo>friendInfoList=new ArrayList<>();
        DBHelper instance = DBHelper.getInstance(UIUtils.getmContext());
        SQLiteDatabase dataBase = instance.openDataBase();
        // The current user's id comes from SPTool. With none stored it is 0, and only rows saved
        // under id 0 are returned.
        int idUserNo = SPTool.getInt("idUserNo", 0);
        String selection = DBcolumns.IDUSERNO + " = ?";
        String[] sellectionArgs = {String.valueOf(idUserNo)};
        Cursor cursor = dataBase.query(DBcolumns.TABLE_NAME, null,selection,sellectionArgs, null, null,null);
        while (cursor.moveToNext()){
            FriendInfo friendInfo=new FriendInfo();
            // IDDESTUSERNO is read as an int and turned back into text, so a stored "007" comes
            // back as "7".
            friendInfo.setIdDestuserNo(cursor.getInt(cursor.getColumnIndex(DBcolumns.IDDESTUSERNO))+"");
            friendInfo.setsLoginName(cursor.getString(cursor.getColumnIndex(DBcolumns.SLOGINNAME)));
            friendInfo.setsIconPortrait(cursor.getString(cursor.getColumnIndex(DBcolumns.SICONPORTRAIT)));
            friendInfo.setsNickName(cursor.getString(cursor.getColumnIndex(DBcolumns.SNICKNAME)));
            friendInfo.setChUserGender(cursor.getString(cursor.getColumnIndex(DBcolumns.CHUSERGENDER)));
            friendInfo.setsSchoolName(cursor.getString(cursor.getColumnIndex(DBcolumns.SSCHOOLNAME)));
            friendInfo.setsAreaCode(cursor.getString(cursor.getColumnIndex(DBcolumns.SAREACODE)));
            friendInfo.setsUserMobile(cursor.getString(cursor.getColumnIndex(DBcolumns.SUSERMOBILE)));
            friendInfo.setsUserNote(cursor.getString(cursor.getColumnIndex(DBcolumns.SUSERNOTE)));
            friendInfo.setsUserMemo(cursor.getString(cursor.getColumnIndex(DBcolumns.SUSERMEMO)));
            friendInfo.setsUserTag(cursor.getString(cursor.getColumnIndex(DBcolumns.SUSERTAG)));
            friendInfo.setsUserDesc(cursor.getString(cursor.getColumnIndex(DBcolumns.SUSERDESC)));
            friendInfo.setSidMsgUsername(cursor.getString(cursor.getColumnIndex(DBcolumns.SIDMSGUSERNAME)));
            friendInfo.setFirstLetter(cursor.getString(cursor.getColumnIndex(DBcolumns.FIRSTLETTER)));
            friendInfo.setFlag(cursor.getInt(cursor.getColumnIndex(DBcolumns.FLAG)));
            friendInfo.setMsgContxt(cursor.getString(cursor.getColumnIndex(DBcolumns.MSGCONTXT)));
            friendInfo.setIdUserNo(cursor.getString(cursor.getColumnIndex(DBcolumns.IDUSERNO)));
            friendInfoList.add(friendInfo);
        }
        cursor.close();
        instance.closeDataBase();
        return  friendInfoList;
    }

    /*
    * 判断字段是否为空为空将它赋值为空串
    * */

    private static  FriendInfo  blankEmptyFields(FriendInfo friendInfo){
        if (StringUtil.isEmpty(friendInfo.getIdDestuserNo())){
            friendInfo.setIdDestuserNo("");
        }
        if (StringUtil.isEmpty(friendInfo.getChUserGender())){
            friendInfo.setChUserGender("");
        }
        if (StringUtil.isEmpty(friendInfo.getFirstLetter())){
            friendInfo.setFirstLetter("");
        }
        if (StringUtil.isEmpty(friendInfo.getsAreaCode())){
            friendInfo.setsAreaCode("");
        }
        if (StringUtil.isEmpty(friendInfo.getsIconPortrait())){
            friendInfo.setsIconPortrait("");
        }
        if (StringUtil.isEmpty(friendInfo.getSidMsgUsername())){
            friendInfo.setSidMsgUsername("");
        }
        if (StringUtil.isEmpty(friendInfo.getsLoginName())){
            friendInfo.setsLoginName("");
        }
        if (StringUtil.isEmpty(friendInfo.getsNickName())){
            friendInfo.setsNickName("");
        }
        if (StringUtil.isEmpty(friendInfo.getsSchoolName())){
            friendInfo.setsSchoolName("");
        }
        if (StringUtil.isEmpty(friendInfo.getsUserDesc())){
            friendInfo.setsUserDesc("");
        }
        if (StringUtil.isEmpty(friendInfo.getsUserMemo())){
            friendInfo.setsUserMemo("");
        }
        if (StringUtil.isEmpty(friendInfo.getsUserMobile())){
            friendInfo.setsUserMobile("");
        }
        if (StringUtil.isEmpty(friendInfo.getsUserNote())){
            friendInfo.setsUserNote("");
        }
        if (StringUtil.isEmpty(friendInfo.getMsgContxt())){
            friendInfo.setMsgContxt("");
        }
        return friendInfo;
    }
}
