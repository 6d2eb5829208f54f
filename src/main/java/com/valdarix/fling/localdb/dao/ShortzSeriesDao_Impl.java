/*
 * Implements ShortzSeriesDao on a RoomDatabase, following the same flow as
 * ShortzCollectionDao_Impl. insert binds all sixteen ShortzSeriesEntity properties into one INSERT
 * OR REPLACE. It commits that statement in a transaction on the caller's thread. getAll and count
 * run pooled read queries on Room's coroutine executor, and getAll rebuilds each entity column by
 * column. views, likes, rating and spiciness are non-null, while most text columns and releaseDate
 * may be NULL. A new column needs changes in the query, bind and read loop here, and in the table
 * definition and validation map in AppDatabase_Impl.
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

import com.valdarix.fling.localdb.entity.ShortzSeriesEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Hand-written counterpart of Room's generated DAO for the `ShortzSeries` table, in the style of
 * BookDao_Impl: the column order of the INSERT, the binds and the ShortzSeriesEntity constructor is the
 * same everywhere.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShortzSeriesDao_Impl implements ShortzSeriesDao {
  private final RoomDatabase __db;

  // Insert that overwrites a row with a conflicting key.
  private final EntityInsertionAdapter<ShortzSeriesEntity> __insertionAdapterOfShortzSeriesEntity;

  public ShortzSeriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once with the database; the adapter keeps the compiled statement and calls bind for
    // each inserted entity.
    this.__insertionAdapterOfShortzSeriesEntity = new EntityInsertionAdapter<ShortzSeriesEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ShortzSeries` (`id`,`title`,`subtitle`,`description`,`picture`,`trailer`,`genre`,`views`,`likes`,`rating`,`spiciness`,`orderSeason`,`seasons`,`status`,`releaseDate`,`updateDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ShortzSeriesEntity value) {
        // id, the primary key, and title are NOT NULL and bound directly; a stored row with this
        // id is replaced whole by the new one.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getTitle());
        // A null text property binds SQL NULL; columns 3 to 7 and 12 to 14 follow this pattern.
        if (value.getSubtitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubtitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPicture());
        }
        if (value.getTrailer() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTrailer());
        }
        if (value.getGenre() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGenre());
        }
        // views, likes and spiciness are non-null ints widened to long; views 1200 is stored as
        // INTEGER 1200.
        stmt.bindLong(8, value.getViews());
        stmt.bindLong(9, value.getLikes());
        // The float rating is widened to double for the REAL column. getFloat narrows it again in
        // getAll, so 4.5f is stored as 4.5 and comes back as 4.5f.
        stmt.bindDouble(10, value.getRating());
        stmt.bindLong(11, value.getSpiciness());
        if (value.getOrderSeason() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOrderSeason());
        }
        if (value.getSeasons() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSeasons());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStatus());
        }
        // releaseDate is a nullable Long, so an absent value is stored as NULL rather than 0.
        if (value.getReleaseDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getReleaseDate());
        }
        // updateDate is NOT NULL and is bound without a check.
        stmt.bindLong(16, value.getUpdateDate());
      }
    };
  }

  // Blocking write on the caller's thread; a row with the same id is replaced.
  @Override
  public void insert(final ShortzSeriesEntity shortzSeriesEntity) {
    // Refuses to run inside a suspending Room transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    // The row is committed only through setTransactionSuccessful; if bind or insert throws,
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfShortzSeriesEntity.insert(shortzSeriesEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object getAll(Continuation<? super List<ShortzSeriesEntity>> continuation) {
    final String _sql = "SELECT * FROM ShortzSeries";
    // Pooled query with no arguments; it is released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false keeps the read outside a transaction; the signal aborts the query if the coroutine is
    // cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ShortzSeriesEntity>>() {
      @Override
      public List<ShortzSeriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions are found by column name, so the read does not depend on the table's
          // declared order; a column missing from the table throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          final int _cursorIndexOfTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
          final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "likes");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfSpiciness = CursorUtil.getColumnIndexOrThrow(_cursor, "spiciness");
          final int _cursorIndexOfOrderSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSeason");
          final int _cursorIndexOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "seasons");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          // Sized from the row count; no rows gives an empty list.
          final List<ShortzSeriesEntity> _result = new ArrayList<ShortzSeriesEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ShortzSeriesEntity _item;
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
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpPicture;
            if (_cursor.isNull(_cursorIndexOfPicture)) {
              _tmpPicture = null;
            } else {
              _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
            }
            final String _tmpTrailer;
            if (_cursor.isNull(_cursorIndexOfTrailer)) {
              _tmpTrailer = null;
            } else {
              _tmpTrailer = _cursor.getString(_cursorIndexOfTrailer);
            }
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final int _tmpViews;
            _tmpViews = _cursor.getInt(_cursorIndexOfViews);
            final int _tmpLikes;
            _tmpLikes = _cursor.getInt(_cursorIndexOfLikes);
            final float _tmpRating;
            // The REAL value is read as float, the type the entity holds.
            _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
            final int _tmpSpiciness;
            _tmpSpiciness = _cursor.getInt(_cursorIndexOfSpiciness);
            final String _tmpOrderSeason;
            if (_cursor.isNull(_cursorIndexOfOrderSeason)) {
              _tmpOrderSeason = null;
            } else {
              _tmpOrderSeason = _cursor.getString(_cursorIndexOfOrderSeason);
            }
            final String _tmpSeasons;
            if (_cursor.isNull(_cursorIndexOfSeasons)) {
              _tmpSeasons = null;
            } else {
              _tmpSeasons = _cursor.getString(_cursorIndexOfSeasons);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final Long _tmpReleaseDate;
            // NULL becomes a null Long; getLong alone would turn an absent date into 0.
            if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
              _tmpReleaseDate = null;
            } else {
              _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate);
            }
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            // Many arguments share the String type, so a misordered argument would still compile
            // and silently mix up fields.
            _item = new ShortzSeriesEntity(_tmpId,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpPicture,_tmpTrailer,_tmpGenre,_tmpViews,_tmpLikes,_tmpRating,_tmpSpiciness,_tmpOrderSeason,_tmpSeasons,_tmpStatus,_tmpReleaseDate,_tmpUpdateDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the pooled query are freed whether or not mapping succeeds.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object count(Continuation<? super Integer> continuation) {
    // COUNT(id) counts non-null ids: 10 stored series give 10, and an empty table gives 0.
    final String _sql = "SELECT COUNT(id) FROM ShortzSeries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // One aggregate row is expected; null is returned only for an empty cursor or a NULL
          // value.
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

  // Empty, because every column is read and bound directly without a converter class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
