/*
 * Implements CollectionDao on a RoomDatabase. insert binds a CollectionEntity into a shared INSERT
 * OR REPLACE and runs it in its own transaction on the calling thread. getAll and count suspend
 * through CoroutinesRoom with a pooled query that is released in finally. Here updateDate sits at
 * position 11, between flag and status, so the INSERT text, the binds and the CollectionEntity
 * constructor call all carry it in that slot. Apart from id, title and updateDate, every column is
 * nullable text.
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

import com.valdarix.fling.localdb.entity.CollectionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Hand-written counterpart of Room's generated DAO for the `Collection` table, in the style of
 * BookDao_Impl: the column order of the INSERT, the binds and the CollectionEntity constructor is the
 * same everywhere.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CollectionDao_Impl implements CollectionDao {
  // The database behind the shared insert statement and all queries.
  private final RoomDatabase __db;

  // Insert that overwrites a row with a conflicting key.
  private final EntityInsertionAdapter<CollectionEntity> __insertionAdapterOfCollectionEntity;

  public CollectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is made once per DAO instance and used by every insert call.
    this.__insertionAdapterOfCollectionEntity = new EntityInsertionAdapter<CollectionEntity>(__db) {
      @Override
      protected String createQuery() {
        // Placeholders 1 to 14 follow this column list, with updateDate eleventh. REPLACE removes
        // a row with the same key first, so storing collection "k1" twice leaves one row holding
        // the second values.
        return "INSERT OR REPLACE INTO `Collection` (`id`,`title`,`subtitle`,`books`,`books4newbies`,`picture`,`bgPicture`,`banner`,`backgroundColor`,`flag`,`updateDate`,`status`,`flipFields`,`description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CollectionEntity value) {
        // id and title are bound with no null branch; every other text field is checked.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getTitle());
        if (value.getSubtitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubtitle());
        }
        // books and books4newbies are single text columns; whatever string the entity holds is
        // stored unchanged.
        if (value.getBooks() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBooks());
        }
        if (value.getBooks4newbies() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBooks4newbies());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPicture());
        }
        if (value.getBgPicture() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBgPicture());
        }
        if (value.getBanner() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBanner());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBackgroundColor());
        }
        // flag, like the other optional fields, becomes SQL NULL when absent and comes back as
        // null from getAll.
        if (value.getFlag() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFlag());
        }
        // updateDate is a primitive long and is always bound, here in slot 11 before status.
        stmt.bindLong(11, value.getUpdateDate());
        if (value.getStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStatus());
        }
        // flipFields is stored as one text value, or as NULL when the entity has none.
        if (value.getFlipFields() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFlipFields());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDescription());
        }
      }
    };
  }

  // Blocking write on the caller's thread; a row with the same id is replaced.
  @Override
  public void insert(final CollectionEntity collectionEntity) {
    // Throws when called from the coroutine context of a suspending Room transaction, which
    // blocking writes must stay out of.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCollectionEntity.insert(collectionEntity);
      // Reached only if insert returned; otherwise endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspends while the read runs outside a transaction; the cancellation signal lets a cancelled
  // caller stop it.
  @Override
  public Object getAll(Continuation<? super List<CollectionEntity>> continuation) {
    final String _sql = "SELECT * FROM Collection";
    // The SQL has no arguments, so there are 0 bind slots; release in finally returns the
    // statement to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CollectionEntity>>() {
      @Override
      public List<CollectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once, so the read side does not rely on the table's
          // column order; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfBooks = CursorUtil.getColumnIndexOrThrow(_cursor, "books");
          final int _cursorIndexOfBooks4newbies = CursorUtil.getColumnIndexOrThrow(_cursor, "books4newbies");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          final int _cursorIndexOfBgPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "bgPicture");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
          final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfFlipFields = CursorUtil.getColumnIndexOrThrow(_cursor, "flipFields");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // Pre-sized to the row count; no rows give an empty list.
          final List<CollectionEntity> _result = new ArrayList<CollectionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CollectionEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpBooks;
            if (_cursor.isNull(_cursorIndexOfBooks)) {
              _tmpBooks = null;
            } else {
              _tmpBooks = _cursor.getString(_cursorIndexOfBooks);
            }
            final String _tmpBooks4newbies;
            if (_cursor.isNull(_cursorIndexOfBooks4newbies)) {
              _tmpBooks4newbies = null;
            } else {
              _tmpBooks4newbies = _cursor.getString(_cursorIndexOfBooks4newbies);
            }
            final String _tmpPicture;
            if (_cursor.isNull(_cursorIndexOfPicture)) {
              _tmpPicture = null;
            } else {
              _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
            }
            final String _tmpBgPicture;
            if (_cursor.isNull(_cursorIndexOfBgPicture)) {
              _tmpBgPicture = null;
            } else {
              _tmpBgPicture = _cursor.getString(_cursorIndexOfBgPicture);
            }
            final String _tmpBanner;
            if (_cursor.isNull(_cursorIndexOfBanner)) {
              _tmpBanner = null;
            } else {
              _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
            }
            final String _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            final String _tmpFlag;
            if (_cursor.isNull(_cursorIndexOfFlag)) {
              _tmpFlag = null;
            } else {
              _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
            }
            // updateDate is read with no null check, as the insert always binds it.
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpFlipFields;
            if (_cursor.isNull(_cursorIndexOfFlipFields)) {
              _tmpFlipFields = null;
            } else {
              _tmpFlipFields = _cursor.getString(_cursorIndexOfFlipFields);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            // Arguments are positional, with updateDate eleventh, in the same order as the INSERT
            // columns.
            _item = new CollectionEntity(_tmpId,_tmpTitle,_tmpSubtitle,_tmpBooks,_tmpBooks4newbies,_tmpPicture,_tmpBgPicture,_tmpBanner,_tmpBackgroundColor,_tmpFlag,_tmpUpdateDate,_tmpStatus,_tmpFlipFields,_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the pooled statement are freed even when a read throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // COUNT(id) returns one row even for an empty table, so count gives 0 there and, for example, 4
  // for four collections; null needs an empty cursor or a NULL cell.
  @Override
  public Object count(Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(id) FROM Collection";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // When moveToFirst finds no row, the result stays null.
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

  // No type converters are needed, because every column is read as a String or a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
