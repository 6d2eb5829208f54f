/*
 * Implements ShortzCollectionDao on a RoomDatabase. insert passes an entity to an insertion
 * adapter, whose bind step maps each property to a numbered placeholder. The write runs in a
 * transaction on the calling thread. getAll and count build pooled queries and run them on Room's
 * coroutine executor. They map cursor rows back into ShortzCollectionEntity objects, or into an
 * Integer. All three methods touch only the ShortzCollection table. In that table id, title,
 * sortOrder and updateDate are non-null, while type, series and status may be NULL.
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

import com.valdarix.fling.localdb.entity.ShortzCollectionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Hand-written counterpart of Room's generated DAO for the `ShortzCollection` table, in the style of
 * BookDao_Impl: the column order of the INSERT, the binds and the ShortzCollectionEntity constructor is the
 * same everywhere.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShortzCollectionDao_Impl implements ShortzCollectionDao {
  private final RoomDatabase __db;

  // Insert that overwrites a row with a conflicting key.
  private final EntityInsertionAdapter<ShortzCollectionEntity> __insertionAdapterOfShortzCollectionEntity;

  public ShortzCollectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles its INSERT for this database and calls bind once for each entity it
    // inserts.
    this.__insertionAdapterOfShortzCollectionEntity = new EntityInsertionAdapter<ShortzCollectionEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ShortzCollection` (`id`,`title`,`type`,`series`,`sortOrder`,`status`,`updateDate`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ShortzCollectionEntity value) {
        // id and title are NOT NULL columns and are bound without a null check; a stored row with
        // the same id is replaced whole, not merged.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getTitle());
        // bindString is never given null here; a null property goes through bindNull, and the same
        // holds for series and status below.
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getSeries() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSeries());
        }
        // sortOrder is an Int widened to long for binding; 3 is stored as INTEGER 3 and read back
        // with getInt in getAll.
        stmt.bindLong(5, value.getSortOrder());
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
        stmt.bindLong(7, value.getUpdateDate());
      }
    };
  }

  // Blocking write on the caller's thread; a row with the same id is replaced.
  @Override
  public void insert(final ShortzCollectionEntity shortzCollectionEntity) {
    // Throws when the calling thread is inside a suspending Room transaction, where this blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    // Only setTransactionSuccessful commits, so if the adapter throws, endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfShortzCollectionEntity.insert(shortzCollectionEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object getAll(Continuation<? super List<ShortzCollectionEntity>> continuation) {
    final String _sql = "SELECT * FROM ShortzCollection";
    // Zero bound arguments; the query comes from Room's pool and goes back in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read outside a transaction; cancelling the coroutine fires the signal and
    // stops the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ShortzCollectionEntity>>() {
      @Override
      public List<ShortzCollectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name, so SELECT * works in whatever order the table
          // declares its columns; a missing column throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "series");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          // Sized from the row count; an empty table gives an empty list, not null.
          final List<ShortzCollectionEntity> _result = new ArrayList<ShortzCollectionEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once.
          while(_cursor.moveToNext()) {
            final ShortzCollectionEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpSeries;
            if (_cursor.isNull(_cursorIndexOfSeries)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
            }
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            // Several arguments share the String type, so a misordered argument such as type and
            // series swapped would still compile and store values under each other's names.
            _item = new ShortzCollectionEntity(_tmpId,_tmpTitle,_tmpType,_tmpSeries,_tmpSortOrder,_tmpStatus,_tmpUpdateDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query happen even when reading a row
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object count(Continuation<? super Integer> continuation) {
    // COUNT(id) counts non-null ids: 3 stored collections give 3, and an empty table gives 0.
    final String _sql = "SELECT COUNT(id) FROM ShortzCollection";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate without GROUP BY yields one row, so this branch runs; null comes back
          // only for an empty cursor or a NULL value.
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

  // No type converters are needed, because every column is bound and read directly as a String,
  // int or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
