/*
 * Keeps contact address rows (address, name, phone) in the addressInfo table through the helper
 * returned by DBHelper.getInstance. addAddressInfo appends a new row on each call and never
 * replaces earlier ones, while queryAddress reads every row and hands back only the last one the
 * cursor yields. Each method opens its own database handle and closes it before returning.
 */
package garrirex.etcom.com.garrirex.module.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import garrirex.etcom.com.garrirex.bean.AddressInfo;
import garrirex.etcom.com.garrirex.module.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressDao {
    private DBHelper dbHelper;

    public AddressDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
    }

    public AddressInfo queryAddress() {
        List<AddressInfo> addressInfos = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select * from addressInfo";
        Cursor cursor = db.rawQuery(sql, null);
        // Every row is turned into an AddressInfo even though only the last one is returned, so
        // the work grows with the table size.
        while (cursor.moveToNext()) {
            AddressInfo addressInfo = new AddressInfo();
            String address = cursor.getString(cursor.getColumnIndex("address"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String phone = cursor.getString(cursor.getColumnIndex("phone"));
            addressInfo.setAddress(address);
            addressInfo.setName(name);
            addressInfo.setTelephone(phone);
            addressInfos.add(addressInfo);
        }
        cursor.close();
        // The database is closed after the cursor is closed. The returned AddressInfo holds Java
        // Strings already read out, so it stays usable after the close.
        db.close();
        // the most recently stored address, or null when none exists
        return addressInfos.size() != 0 ? addressInfos.get(addressInfos.size() - 1) : null;
    }

    public void addAddressInfo(AddressInfo addressInfo) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("address", addressInfo.getAddress());
        values.put("name", addressInfo.getName());
        values.put("phone", addressInfo.getTelephone());
        // The bean's telephone value goes into the phone column that queryAddress reads back. A
        // null field is stored as SQL NULL.
        db.insert("addressInfo", null, values);
        db.close();
    }
}
