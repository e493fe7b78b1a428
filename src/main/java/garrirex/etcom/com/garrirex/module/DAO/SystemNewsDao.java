package garrirex.etcom.com.garrirex.module.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import garrirex.etcom.com.garrirex.bean.SystemNewsBean;
import garrirex.etcom.com.garrirex.module.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * getInstance must run before any static method here, because they all use the dbHelper it sets;
 * until then dbHelper is null.
 */
public class SystemNewsDao {
    private static DBHelper dbHelper;
    public static SystemNewsDao getInstance(Context context){
        // Each call replaces the shared helper with the one for the given context.
        dbHelper=DBHelper.getInstance(context);

        return SystemNewsDaoHolder.systemNewsDao;
    }
    /**
     * The holder class is initialized on first use, so the single SystemNewsDao is created once,
     * lazily, by class initialization.
     */
    public static class SystemNewsDaoHolder
    {
        public static final SystemNewsDao systemNewsDao = new SystemNewsDao();
    }

    /*
    * 获取所有系统消息
    * */
    public static List<SystemNewsBean> getAllSystemNews(){
        List<SystemNewsBean>systemNewsBeanList=new ArrayList<>();
        SQLiteDatabase database = dbHelper.openDataBase();
        // No ORDER BY, so rows come back in whatever order SQLite returns them.
        String sql="select * from systemNews";
        Cursor cursor= database.rawQuery(sql,null);
        while (cursor.moveToNext()){

            SystemNewsBean systemNewsBean=new SystemNewsBean();
            int id=cursor.getInt(cursor.getColumnIndex("_id"));
            String news=cursor.getString(cursor.getColumnIndex("newsContent"));
            String time = cursor.getString(cursor.getColumnIndex("newsTime"));
            systemNewsBean.setId(id);
            systemNewsBean.setNewsContent(news);
            systemNewsBean.setTime(time);
            systemNewsBeanList.add(systemNewsBean);
        }
        cursor.close();
        dbHelper.closeDataBase();
        return systemNewsBeanList;

    }
    /*
    * 入库系统消息内容
    * */
    public static  void addSystemNews(SystemNewsBean systemNewsBean){
        SQLiteDatabase database = dbHelper.openDataBase();

        ContentValues values=new ContentValues();
        // newsCount is not set here; only updateNewsNum writes it.
        values.put("newsContent",systemNewsBean.getNewsContent());
        values.put("newsTime",systemNewsBean.getTime());
        database.insert("systemNews",null,values);
        dbHelper.closeDataBase();
    }
    /*
    * 更新系统消息数量
    * */
    public static void updateNewsNum(SystemNewsBean systemNewsBean){
        SQLiteDatabase database = dbHelper.openDataBase();
        ContentValues values=new ContentValues();
        // With no where clause every row in systemNews gets the same newsCount; an empty table
        // stays unchanged.
        values.put("newsCount",systemNewsBean.getNewsCount());
        database.update("systemNews",values,null,null);
        dbHelper.closeDataBase();
    }

}
