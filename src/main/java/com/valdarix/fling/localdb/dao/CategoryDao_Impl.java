/*
 * Implements CategoryDao on a RoomDatabase. insert writes one CategoryEntity through a shared
 * INSERT OR REPLACE in its own transaction on the caller's thread. getAll and count suspend by
 * running a Callable through CoroutinesRoom with a pooled RoomSQLiteQuery, which is released in
 * finally. Of the fourteen columns, only id, title and updateDate are bound without a null check.
 * isMain and sortOrder are nullable Integers, so a missing value stays null on the way in and out
 * rather than turning into 0.
 */
package com.valdarix.fling.localdb.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valdarix.fling.localdb.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Hand-written counterpart of Room's generated DAO for the `Category` table, in the style of
 * BookDao_Impl: the column order of the INSERT, the binds and the CategoryEntity constructor is the
 * same everywhere.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  // The database that owns the shared insert statement and runs every query.
  private final RoomDatabase __db;

  // Insert that overwrites a row with a conflicting key.
  private final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once here; the adapter keeps the INSERT text and its bind step together for every
    // insert call.
    this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      protected String createQuery() {
        // Fourteen placeholders in this column order give the positions 1 to 14 used in bind.
        // REPLACE swaps out an existing row with the same key, so storing category "c1" twice
        // leaves one row with the newer values.
        return "INSERT OR REPLACE INTO `Category` (`id`,`title`,`title_modest`,`picture`,`picture_modest`,`description`,`status`,`isMain`,`sortOrder`,`color`,`backgroundColor`,`onboardingPicture`,`books4newbies`,`updateDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CategoryEntity value) {
        // id and title are bound directly, with no null branch.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getTitle());
        // Each nullable text field becomes SQL NULL when absent, which getAll maps back to null.
        if (value.getTitle_modest() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle_modest());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPicture());
        }
        if (value.getPicture_modest() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPicture_modest());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        // isMain is a boxed Integer: null binds NULL, and any other value is unboxed and widened
        // to long, so 1 is stored as 1.
        if (value.isMain() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.isMain());
        }
        // sortOrder follows the same rule, which keeps a missing order apart from an order of 0.
        if (value.getSortOrder() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getSortOrder());
        }
        if (value.getColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getColor());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBackgroundColor());
        }
        if (value.getOnboardingPicture() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOnboardingPicture());
        }
        if (value.getBooks4newbies() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBooks4newbies());
        }
        // updateDate is a primitive long and is always bound, so every row has a number here.
        stmt.bindLong(14, value.getUpdateDate());
      }
    };
  }

  // Blocking write on the caller's thread; a row with the same id is replaced.
  @Override
  public void insert(final CategoryEntity categoryEntity) {
    // Rejects a call from inside a suspending Room transaction's coroutine context, where this
    // blocking write must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryEntity.insert(categoryEntity);
      // The commit happens only if insert returned; an exception skips this line and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspends until the Callable has run on Room's query executor; the false flag means no
  // transaction is opened around the read.
  @Override
  public Object getAll(Continuation<? super List<CategoryEntity>> continuation) {
    final String _sql = "SELECT * FROM Category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine signal the query to stop.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CategoryEntity>>() {
      @Override
      public List<CategoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All fourteen indexes are looked up by name before the loop, so the read does not rely
          // on the table's column order; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleModest = CursorUtil.getColumnIndexOrThrow(_cursor, "title_modest");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          final int _cursorIndexOfPictureModest = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_modest");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIsMain = CursorUtil.getColumnIndexOrThrow(_cursor, "isMain");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
          final int _cursorIndexOfOnboardingPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "onboardingPicture");
          final int _cursorIndexOfBooks4newbies = CursorUtil.getColumnIndexOrThrow(_cursor, "books4newbies");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          // An empty table yields an empty list, never null.
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpTitle_modest;
            if (_cursor.isNull(_cursorIndexOfTitleModest)) {
              _tmpTitle_modest = null;
            } else {
              _tmpTitle_modest = _cursor.getString(_cursorIndexOfTitleModest);
            }
            final String _tmpPicture;
            if (_cursor.isNull(_cursorIndexOfPicture)) {
              _tmpPicture = null;
            } else {
              _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
            }
            final String _tmpPicture_modest;
            if (_cursor.isNull(_cursorIndexOfPictureModest)) {
              _tmpPicture_modest = null;
            } else {
              _tmpPicture_modest = _cursor.getString(_cursorIndexOfPictureModest);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            // getInt is called only after isNull, so a NULL isMain stays null instead of being
            // read as a number.
            final Integer _tmpIsMain;
            if (_cursor.isNull(_cursorIndexOfIsMain)) {
              _tmpIsMain = null;
            } else {
              _tmpIsMain = _cursor.getInt(_cursorIndexOfIsMain);
            }
            final Integer _tmpSortOrder;
            if (_cursor.isNull(_cursorIndexOfSortOrder)) {
              _tmpSortOrder = null;
            } else {
              _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final String _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            final String _tmpOnboardingPicture;
            if (_cursor.isNull(_cursorIndexOfOnboardingPicture)) {
              _tmpOnboardingPicture = null;
            } else {
              _tmpOnboardingPicture = _cursor.getString(_cursorIndexOfOnboardingPicture);
            }
            // books4newbies is kept as one string column, and getAll returns the stored text as it
            // is, with no parsing here.
            final String _tmpBooks4newbies;
            if (_cursor.isNull(_cursorIndexOfBooks4newbies)) {
              _tmpBooks4newbies = null;
            } else {
              _tmpBooks4newbies = _cursor.getString(_cursorIndexOfBooks4newbies);
            }
            // updateDate is read without a null check, matching its always-bound column.
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            // Positional arguments in CategoryEntity's constructor order, which is the same order
            // as the INSERT columns.
            _item = new CategoryEntity(_tmpId,_tmpTitle,_tmpTitle_modest,_tmpPicture,_tmpPicture_modest,_tmpDescription,_tmpStatus,_tmpIsMain,_tmpSortOrder,_tmpColor,_tmpBackgroundColor,_tmpOnboardingPicture,_tmpBooks4newbies,_tmpUpdateDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor and returns the pooled statement whether or not reading threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // SQL COUNT gives one row even on an empty table, so count returns 0 there; null comes only from
  // a missing row or a NULL cell.
  @Override
  public Object count(Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(id) FROM Category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // No type converters are needed, because each column maps straight to a String, an Integer or a
  // long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
