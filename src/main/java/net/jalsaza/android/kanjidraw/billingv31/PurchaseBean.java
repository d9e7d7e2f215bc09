/*
 * Keeps purchase records and a text log in a local SQLite database. The constructor opens the
 * database for writing and holds it until close, and DatabaseHelper creates both tables when the
 * file is first made. isPurchased counts purchase rows for a product whose secret column matches a
 * fixed value, removePurchase deletes them, and addLog and getLog append and read log lines.
 */
package net.jalsaza.android.kanjidraw.billingv31;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Date;

public class PurchaseBean {

	//purchase column names
	static final String PURCHASED_ORDER_ID = BaseColumns._ID;
	static final String PURCHASED_SECRET = "secret";
	static final String PURCHASED_CREATED = "created";
	static final String PURCHASED_PRODUCT_ID = "product";
	
	private static final String[] PURCHASED_COLUMNS = new String[] {
		PURCHASED_ORDER_ID,
		PURCHASED_PRODUCT_ID,
		PURCHASED_SECRET,
		PURCHASED_CREATED
	};
	
	static final String LOG_TEXT = "text";
	static final String LOG_CREATED = "created";
	
	private static final String LOG_TABLE = "log";
	private static final String DATABASE_TABLE = "purchase"; 
	
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "purchasedb";
	
	private static final String[] LOG_COLUMNS = new String[] {
			LOG_TEXT,
			LOG_CREATED
		};
	
	
	/**
	 * Opened once in the constructor and used by every method; it goes with the helper when close
	 * is called.
	 */
	private final SQLiteDatabase mDb;
	private final DatabaseHelper mDatabaseHelper;

	
	public PurchaseBean(Context context) {
		mDatabaseHelper = new DatabaseHelper(context);
		this.mDb = mDatabaseHelper.getWritableDatabase();
	}

	public void close() {
		mDatabaseHelper.close();
	}

	public void addLog(String str) {
		ContentValues values = new ContentValues();
		// The text gets the date appended for display, while created holds milliseconds that
		// getLog sorts on.
		values.put(LOG_TEXT, str+" - "+new Date());
		values.put(LOG_CREATED, System.currentTimeMillis());
		mDb.insert(LOG_TABLE, null, values);
	}

	public void removePurchase(String productId) {
		// Removes every row for the product, not just one order.
		mDb.delete(DATABASE_TABLE, "product=?", new String[] { productId });
	}
	
	public boolean isPurchased(String productId) {
		boolean r = false;

		// True when the count is above zero; rows for the product with any other secret value are
		// not counted.
		Cursor cursor = mDb.rawQuery("select count(*) from purchase where secret='jalsaza' and product=?", new String[] { productId });
		if (cursor.moveToNext() && cursor.getInt(0)>0)
			r = true;

		cursor.close();
		return r;
	}
	
	public ArrayList<String> getLog() {
		ArrayList<String> r = new ArrayList<String>();

		// Order by column 2 sorts on created, newest first, but only the text is returned.
		Cursor cursor = mDb.rawQuery("select " +
				LOG_TEXT +
				"," + LOG_CREATED +
				" from log order by 2 desc",
				null);

		while (cursor.moveToNext()) {
			r.add(cursor.getString(0));
		}

		cursor.close();

		return r;
	}


	private class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
 			// Runs only when the database file does not exist yet, so edits to these statements do
 			// not change tables already on a device.
 			createPurchaseTable(db);
		}

		private void createPurchaseTable(SQLiteDatabase db) {
			// The _id column holds the order id as TEXT primary key, and created is stored as
			// NUMERIC.
			db.execSQL("CREATE TABLE " + DATABASE_TABLE + "("
					+PURCHASED_ORDER_ID+" TEXT PRIMARY KEY, "
					+PURCHASED_PRODUCT_ID+" TEXT, "
					+PURCHASED_SECRET+" TEXT, "
					+PURCHASED_CREATED+" NUMERIC)");
			
			db.execSQL("CREATE TABLE " + LOG_TABLE + "("
					+LOG_TEXT+" TEXT, "
					+LOG_CREATED+" NUMERIC)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
