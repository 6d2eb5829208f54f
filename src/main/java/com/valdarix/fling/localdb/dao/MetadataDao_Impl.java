/*
 * Implements MetadataDao on a RoomDatabase. update binds the sync time into one prepared statement
 * that the instance reuses. It runs that statement in a write transaction on Room's coroutine
 * executor. getLastSync runs a read query there and turns the single possible row into a
 * MetadataEntity. Both methods return Object and take a Continuation because that is the Java
 * shape of Kotlin suspend functions, so Kotlin callers suspend until the Callable finishes. Each
 * acquire of the shared statement is paired with a release, which lets later calls take it again.
 */
package com.valdarix.fling.localdb.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valdarix.fling.localdb.entity.MetadataEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Hand-written counterpart of Room's generated DAO for the one-row `Metadata` table, in the style
 * of BookDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MetadataDao_Impl implements MetadataDao {
  private final RoomDatabase __db;

  // The row always has id 0, so writing replaces the one stored sync date.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  public MetadataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT OR REPLACE INTO Metadata (id, syncDate) VALUES (0, ?)";
        return _query;
      }
    };
  }

  @Override
  public Object update(final long syncDate, Continuation<? super Unit> continuation) {
    // true makes Room run the Callable in its transaction context; the Unit it returns resumes the
    // caller's continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        // The query has a single placeholder, so the value always goes to index 1; update(5000)
        // leaves exactly the row (0, 5000), whatever was stored before.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, syncDate);
        try {
          __db.beginTransaction();
          try {
            // INSERT OR REPLACE on primary key 0 overwrites on a second call rather than adding a
            // row, so this method keeps at most one row in the table.
            _stmt.executeInsert();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release sits in the outer finally, so a failed insert still hands the statement back
          // for the next update.
          __preparedStmtOfUpdate.release(_stmt);
        }
      }
    }, continuation);
  }

  // Null while no sync has completed.
  @Override
  public Object getLastSync(Continuation<? super MetadataEntity> continuation) {
    final String _sql = "SELECT * FROM Metadata WHERE id = 0";
    // No arguments are bound, hence the count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false makes this a plain read outside a transaction; cancelling the coroutine fires the
    // signal and aborts the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MetadataEntity>() {
      @Override
      public MetadataEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
          final MetadataEntity _result;
          // An empty table, as before the first update, yields null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Long _tmpSyncDate;
            // syncDate may be NULL in the schema, so it is read as a nullable Long instead of
            // falling back to 0.
            if (_cursor.isNull(_cursorIndexOfSyncDate)) {
              _tmpSyncDate = null;
            } else {
              _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate);
            }
            _result = new MetadataEntity(_tmpId,_tmpSyncDate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Cursor and pooled query are both released even when mapping the row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Reports no type converters; AppDatabase_Impl collects this list for each DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
