/*
 * Implements AuthorDao on a RoomDatabase. insert binds an AuthorEntity into a shared INSERT OR
 * REPLACE statement and runs it in its own transaction on the calling thread. getAll and count
 * instead suspend, handing a Callable to CoroutinesRoom, which runs it off the caller and resumes
 * the continuation with the result. Each query acquires a pooled RoomSQLiteQuery and releases it,
 * together with its cursor, in a finally block. Reads find columns by name, while binds go by
 * position in the INSERT text, so only the write side depends on column order.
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

import com.valdarix.fling.localdb.entity.AuthorEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Hand-written counterpart of Room's generated DAO for the `Author` table, in the style of
 * BookDao_Impl: the column order of the INSERT, the binds and the AuthorEntity constructor is the
 * same everywhere.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AuthorDao_Impl implements AuthorDao {
  // Every statement, transaction and query here runs against this one database.
  private final RoomDatabase __db;

  // Insert that overwrites a row with a conflicting key.
  private final EntityInsertionAdapter<AuthorEntity> __insertionAdapterOfAuthorEntity;

  public AuthorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAuthorEntity = new EntityInsertionAdapter<AuthorEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes SQLite delete the row holding the same key and insert the new one, so
        // inserting id "a1" twice leaves one row with the second call's values. The nine
        // placeholders are the positions 1 to 9 used in bind.
        return "INSERT OR REPLACE INTO `Author` (`id`,`name`,`picture`,`description`,`isText`,`isActor`,`books`,`sortOrder`,`updateDate`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AuthorEntity value) {
        // id and name have no null branch, unlike picture, description and books.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getName());
        // A null picture is stored as SQL NULL, and getAll reads it back as null rather than as an
        // empty string.
        if (value.getPicture() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPicture());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        // The int flags and sortOrder are widened to the long that bindLong takes; updateDate is
        // already a long.
        stmt.bindLong(5, value.isText());
        stmt.bindLong(6, value.isActor());
        if (value.getBooks() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBooks());
        }
        stmt.bindLong(8, value.getSortOrder());
        stmt.bindLong(9, value.getUpdateDate());
      }
    };
  }

  // Blocking write on the caller's thread; a row with the same id is replaced.
  @Override
  public void insert(final AuthorEntity authorEntity) {
    // Fails fast if called from the coroutine context of a suspending Room transaction, which
    // blocking calls must not use.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAuthorEntity.insert(authorEntity);
      // Marking success before endTransaction commits the write; if insert throws, this line is
      // skipped and endTransaction rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs outside a transaction, as the false flag says; cancelling the calling coroutine triggers
  // the cancellation signal, which can stop the query.
  @Override
  public Object getAll(Continuation<? super List<AuthorEntity>> continuation) {
    final String _sql = "SELECT * FROM Author";
    // The SQL has no bind arguments, hence 0; the pooled statement goes back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AuthorEntity>>() {
      @Override
      public List<AuthorEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are found by name once before the loop; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsText = CursorUtil.getColumnIndexOrThrow(_cursor, "isText");
          final int _cursorIndexOfIsActor = CursorUtil.getColumnIndexOrThrow(_cursor, "isActor");
          final int _cursorIndexOfBooks = CursorUtil.getColumnIndexOrThrow(_cursor, "books");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          // Sized to the row count; an empty table gives an empty list, not null.
          final List<AuthorEntity> _result = new ArrayList<AuthorEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AuthorEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPicture;
            if (_cursor.isNull(_cursorIndexOfPicture)) {
              _tmpPicture = null;
            } else {
              _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpIsText;
            _tmpIsText = _cursor.getInt(_cursorIndexOfIsText);
            final int _tmpIsActor;
            _tmpIsActor = _cursor.getInt(_cursorIndexOfIsActor);
            final String _tmpBooks;
            if (_cursor.isNull(_cursorIndexOfBooks)) {
              _tmpBooks = null;
            } else {
              _tmpBooks = _cursor.getString(_cursorIndexOfBooks);
            }
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            // Arguments are positional and must follow AuthorEntity's constructor order.
            _item = new AuthorEntity(_tmpId,_tmpName,_tmpPicture,_tmpDescription,_tmpIsText,_tmpIsActor,_tmpBooks,_tmpSortOrder,_tmpUpdateDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even when reading throws, so neither the cursor nor the pooled statement leaks.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // COUNT(id) skips null ids and returns a single row even for an empty table, so 3 authors give 3
  // and none gives 0.
  @Override
  public Object count(Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(id) FROM Author";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // No row at all leaves the result null; the column check maps an SQL NULL to null as
          // well.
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

  // Empty, because every column is read and bound as plain text or a number, so no type converters
  // take part.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
