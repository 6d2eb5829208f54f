/*
 * Maps rows of the `Book` table to BookEntity objects and back through Room, covering batch and
 * single-row writes, deletion by id, full and by-id reads, and a row count. The constructor builds
 * three statement adapters over one RoomDatabase. The two insert adapters share the same 39-column
 * binding order and differ only in their conflict clause, while the delete adapter binds just the
 * id. Suspending methods hand a Callable to CoroutinesRoom.execute: writes are marked
 * transactional, and reads carry a CancellationSignal. The blocking insert runs on the calling
 * thread and refuses to run inside a suspending transaction. Reads look up column positions by
 * name and rebuild each entity field by field, turning SQL NULL into Java null for every column
 * except updateDate.
 */
package com.valdarix.fling.localdb.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valdarix.fling.localdb.entity.BookEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements BookDao against the `Book` table. Each instance method goes through the single
 * RoomDatabase passed to the constructor, so all of them share its connection, its transactions
 * and the adapters' cached statements.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookDao_Impl implements BookDao {
  // Database that owns the connection. The three adapters are bound to it and every query method
  // runs against it, so an instance only works with the database it was built for.
  private final RoomDatabase __db;

  // Batch writer used by insertAll. Its INSERT OR ABORT makes a constraint conflict on any row
  // raise an exception instead of overwriting the existing row.
  private final EntityInsertionAdapter<BookEntity> __insertionAdapterOfBookEntity;

  // Single-row writer used by insert. INSERT OR REPLACE lets SQLite remove a row that conflicts
  // with a unique constraint and write the new one in its place, so re-inserting an entity with an
  // existing key overwrites it.
  private final EntityInsertionAdapter<BookEntity> __replaceAdapterOfBookEntity;

  // Delete-by-id writer used by delete. Only the entity's id reaches its statement.
  private final EntityDeletionOrUpdateAdapter<BookEntity> __deletionAdapterOfBookEntity;

  // Only creates the adapters and runs no SQL. Each adapter compiles its statement from
  // createQuery when it is first used and then reuses that compiled statement on later calls.
  public BookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each adapter is an anonymous subclass that supplies only the SQL and the binding. The Room
    // base class acquires, executes and releases the shared statement around them.
    this.__insertionAdapterOfBookEntity = new EntityInsertionAdapter<BookEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column list and the placeholders must match exactly: 39 columns and 39 question
        // marks. The order here fixes the 1-based index that bind uses for each value; for example
        // `title` is the second column, so bind writes it at index 2.
        return "INSERT OR ABORT INTO `Book` (`id`,`title`,`picture`,`description`,`short_description`,`categories`,`cat_heroes`,`cat_relations`,`cat_tags`,`cat_mood`,`chapters`,`releaseDate`,`tags`,`authors`,`status`,`premium`,`audioSample`,`textSample`,`language`,`views`,`likes`,`rating`,`sortOrder`,`reviewsCount`,`title_modest`,`description_modest`,`picture_modest`,`tags_modest`,`topReviews`,`hotnessLevel`,`series`,`main_topic`,`ab_test_superbook`,`tags_localized`,`tags_modest_localized`,`voices`,`contentWarnings`,`updateDate`,`fullPrice`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 39 placeholders from one entity. Each nullable getter is tested first, because a
      // null must go in through an explicit bindNull rather than being passed to bindString or
      // bindLong.
      @Override
      protected void bind(SupportSQLiteStatement stmt, BookEntity value) {
        // Index 1 is `id`. A null id is still written, as NULL, so whether such a row is accepted
        // depends on the table's constraints and not on this method.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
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
        if (value.getShort_description() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getShort_description());
        }
        if (value.getCategories() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategories());
        }
        if (value.getCat_heroes() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCat_heroes());
        }
        if (value.getCat_relations() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCat_relations());
        }
        if (value.getCat_tags() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCat_tags());
        }
        if (value.getCat_mood() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCat_mood());
        }
        if (value.getChapters() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChapters());
        }
        // releaseDate goes in as an integer through bindLong. The read side turns it back into a
        // boxed Long, so null stays distinct from 0.
        if (value.getReleaseDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getReleaseDate());
        }
        if (value.getTags() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTags());
        }
        if (value.getAuthors() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAuthors());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStatus());
        }
        // premium, views, likes, sortOrder, reviewsCount, hotnessLevel and ab_test_superbook are
        // all written with bindLong but read back with getInt. Only values inside the int range
        // therefore survive a round trip unchanged.
        if (value.getPremium() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getPremium());
        }
        if (value.getAudioSample() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAudioSample());
        }
        if (value.getTextSample() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTextSample());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLanguage());
        }
        if (value.getViews() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getViews());
        }
        if (value.getLikes() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getLikes());
        }
        // rating is the only floating-point column. It is bound as a double and read back with
        // getFloat, so a float such as 4.5 returns as 4.5f, while a value that needs double
        // precision comes back rounded to the nearest float.
        if (value.getRating() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getRating());
        }
        if (value.getSortOrder() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getSortOrder());
        }
        if (value.getReviewsCount() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getReviewsCount());
        }
        if (value.getTitle_modest() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTitle_modest());
        }
        if (value.getDescription_modest() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDescription_modest());
        }
        if (value.getPicture_modest() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getPicture_modest());
        }
        if (value.getTags_modest() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getTags_modest());
        }
        if (value.getTopReviews() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getTopReviews());
        }
        if (value.getHotnessLevel() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getHotnessLevel());
        }
        if (value.getSeries() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSeries());
        }
        if (value.getMain_topic() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getMain_topic());
        }
        if (value.getAb_test_superbook() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getAb_test_superbook());
        }
        if (value.getTags_localized() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getTags_localized());
        }
        if (value.getTags_modest_localized() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getTags_modest_localized());
        }
        if (value.getVoices() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getVoices());
        }
        if (value.getContentWarnings() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getContentWarnings());
        }
        // updateDate has no null check: the getter's result goes straight to bindLong. The read
        // side also treats this column as a primitive long, which makes it the one field never
        // mapped to null.
        stmt.bindLong(38, value.getUpdateDate());
        // fullPrice is the last placeholder, index 39. A new column has to go in the same position
        // in the column list, the VALUES list, both bind bodies and the BookEntity constructor
        // call in both reads.
        if (value.getFullPrice() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getFullPrice());
        }
      }
    };
    // Same table and column order as the insertion adapter, differing only in the conflict clause.
    // The two bind bodies must stay identical index for index, or one write path will put values
    // into the wrong columns.
    this.__replaceAdapterOfBookEntity = new EntityInsertionAdapter<BookEntity>(__db) {
      @Override
      protected String createQuery() {
        // REPLACE resolves a uniqueness conflict by deleting the old row before inserting the new
        // one. Any column the entity leaves null therefore ends up NULL rather than keeping its
        // previous value.
        return "INSERT OR REPLACE INTO `Book` (`id`,`title`,`picture`,`description`,`short_description`,`categories`,`cat_heroes`,`cat_relations`,`cat_tags`,`cat_mood`,`chapters`,`releaseDate`,`tags`,`authors`,`status`,`premium`,`audioSample`,`textSample`,`language`,`views`,`likes`,`rating`,`sortOrder`,`reviewsCount`,`title_modest`,`description_modest`,`picture_modest`,`tags_modest`,`topReviews`,`hotnessLevel`,`series`,`main_topic`,`ab_test_superbook`,`tags_localized`,`tags_modest_localized`,`voices`,`contentWarnings`,`updateDate`,`fullPrice`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Mirrors the insertion adapter's bind: index n here is the nth column named in the
      // statement above.
      @Override
      protected void bind(SupportSQLiteStatement stmt, BookEntity value) {
        // A null id is bound as NULL here too. SQLite's uniqueness checks treat NULL values as
        // distinct, so two rows with a NULL id do not replace each other.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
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
        if (value.getShort_description() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getShort_description());
        }
        if (value.getCategories() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategories());
        }
        if (value.getCat_heroes() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCat_heroes());
        }
        if (value.getCat_relations() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCat_relations());
        }
        if (value.getCat_tags() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCat_tags());
        }
        if (value.getCat_mood() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCat_mood());
        }
        if (value.getChapters() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChapters());
        }
        // releaseDate is again bound through bindLong, at index 12, because `releaseDate` is the
        // twelfth column.
        if (value.getReleaseDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getReleaseDate());
        }
        if (value.getTags() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTags());
        }
        if (value.getAuthors() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAuthors());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStatus());
        }
        // premium at index 16 is null-checked before bindLong, so an unset value is stored as NULL
        // and not as 0.
        if (value.getPremium() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getPremium());
        }
        if (value.getAudioSample() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAudioSample());
        }
        if (value.getTextSample() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTextSample());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLanguage());
        }
        if (value.getViews() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getViews());
        }
        if (value.getLikes() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getLikes());
        }
        // rating at index 22 uses bindDouble, the same as in the insertion adapter, so both write
        // paths store the same numeric type.
        if (value.getRating() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getRating());
        }
        if (value.getSortOrder() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getSortOrder());
        }
        if (value.getReviewsCount() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getReviewsCount());
        }
        if (value.getTitle_modest() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTitle_modest());
        }
        if (value.getDescription_modest() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDescription_modest());
        }
        if (value.getPicture_modest() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getPicture_modest());
        }
        if (value.getTags_modest() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getTags_modest());
        }
        if (value.getTopReviews() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getTopReviews());
        }
        if (value.getHotnessLevel() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getHotnessLevel());
        }
        if (value.getSeries() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSeries());
        }
        if (value.getMain_topic() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getMain_topic());
        }
        if (value.getAb_test_superbook() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getAb_test_superbook());
        }
        if (value.getTags_localized() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getTags_localized());
        }
        if (value.getTags_modest_localized() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getTags_modest_localized());
        }
        if (value.getVoices() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getVoices());
        }
        if (value.getContentWarnings() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getContentWarnings());
        }
        // updateDate at index 38 is bound unconditionally, exactly as in the insertion adapter.
        stmt.bindLong(38, value.getUpdateDate());
        if (value.getFullPrice() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getFullPrice());
        }
      }
    };
    // Deletion adapter. Its handle method returns the number of rows removed, and delete does not
    // use that count.
    this.__deletionAdapterOfBookEntity = new EntityDeletionOrUpdateAdapter<BookEntity>(__db) {
      @Override
      protected String createQuery() {
        // Matches rows by id alone, and the entity's other fields play no part. A stale copy that
        // carries the right id still deletes the current row.
        return "DELETE FROM `Book` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BookEntity value) {
        // With a null id the WHERE clause compares `id = NULL`, which is never true in SQL, so
        // nothing is deleted and no error is raised.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  // Suspending batch insert. Because the second argument to CoroutinesRoom.execute is true, the
  // Callable runs on Room's transaction executor. The explicit transaction inside makes the whole
  // list atomic. An empty list inserts nothing and commits an empty transaction.
  @Override
  public Object insertAll(final List<BookEntity> books, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction opens before the adapter loop, so every row is written inside it and
        // other connections never see part of the batch.
        __db.beginTransaction();
        try {
          // Iterates the list in order, binding and executing the shared INSERT OR ABORT statement
          // once per element. On the first conflict the exception skips the rest of the list.
          __insertionAdapterOfBookEntity.insert(books);
          // Reached only when every row succeeded. If an insert threw, this is skipped, and
          // endTransaction then rolls back the rows already written from this list before the
          // exception reaches the caller.
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the completion value of a suspending call that returns nothing.
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure, so the transaction is always closed. It commits only
          // if the transaction was marked successful above.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking single-row write that runs on the caller's thread and returns once the transaction
  // ends. It uses the REPLACE adapter, so unlike insertAll it overwrites a conflicting row instead
  // of failing.
  @Override
  public void insert(final BookEntity book) {
    // Fails fast if the current thread is inside a suspending Room transaction, where a blocking
    // DAO call like this one is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Conflict handling happens within this single statement: a conflicting row is removed and
      // the new one written in its place.
      __replaceAdapterOfBookEntity.insert(book);
      __db.setTransactionSuccessful();
    } finally {
      // Commits if setTransactionSuccessful ran; otherwise it rolls back and lets the exception
      // from the insert propagate.
      __db.endTransaction();
    }
  }

  // Suspending delete by the entity's id, run as a transaction on Room's transaction executor. It
  // completes normally whether or not any row matched, because the affected-row count from handle
  // is not returned.
  @Override
  public Object delete(final BookEntity book, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Binds the id and executes the shared DELETE statement once.
          __deletionAdapterOfBookEntity.handle(book);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always closes the transaction. A failure inside handle leaves the transaction
          // unmarked, so nothing is committed.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspending read of every row in `Book`, in whatever order SQLite returns them, since the query
  // has no ORDER BY. An empty table yields an empty list, not null.
  @Override
  public Object getAll(Continuation<? super List<BookEntity>> continuation) {
    final String _sql = "SELECT * FROM Book";
    // Takes a query object from Room's shared pool with zero bind arguments. It must be released
    // exactly once, which the finally block inside the Callable does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets coroutine cancellation reach the running query: CoroutinesRoom cancels this signal when
    // the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened, so the read runs on Room's query executor rather than
    // the transaction executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BookEntity>>() {
      @Override
      public List<BookEntity> call() throws Exception {
        // The false flag means the cursor is used directly instead of first being copied into
        // memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before the row loop, so the mapping does
          // not depend on the order in which `SELECT *` returns columns. A missing column makes
          // getColumnIndexOrThrow throw IllegalArgumentException before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfCatHeroes = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_heroes");
          final int _cursorIndexOfCatRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_relations");
          final int _cursorIndexOfCatTags = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_tags");
          final int _cursorIndexOfCatMood = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_mood");
          final int _cursorIndexOfChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "chapters");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
          final int _cursorIndexOfAudioSample = CursorUtil.getColumnIndexOrThrow(_cursor, "audioSample");
          final int _cursorIndexOfTextSample = CursorUtil.getColumnIndexOrThrow(_cursor, "textSample");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
          final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "likes");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfReviewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewsCount");
          final int _cursorIndexOfTitleModest = CursorUtil.getColumnIndexOrThrow(_cursor, "title_modest");
          final int _cursorIndexOfDescriptionModest = CursorUtil.getColumnIndexOrThrow(_cursor, "description_modest");
          final int _cursorIndexOfPictureModest = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_modest");
          final int _cursorIndexOfTagsModest = CursorUtil.getColumnIndexOrThrow(_cursor, "tags_modest");
          final int _cursorIndexOfTopReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "topReviews");
          final int _cursorIndexOfHotnessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "hotnessLevel");
          final int _cursorIndexOfSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "series");
          final int _cursorIndexOfMainTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "main_topic");
          final int _cursorIndexOfAbTestSuperbook = CursorUtil.getColumnIndexOrThrow(_cursor, "ab_test_superbook");
          final int _cursorIndexOfTagsLocalized = CursorUtil.getColumnIndexOrThrow(_cursor, "tags_localized");
          final int _cursorIndexOfTagsModestLocalized = CursorUtil.getColumnIndexOrThrow(_cursor, "tags_modest_localized");
          final int _cursorIndexOfVoices = CursorUtil.getColumnIndexOrThrow(_cursor, "voices");
          final int _cursorIndexOfContentWarnings = CursorUtil.getColumnIndexOrThrow(_cursor, "contentWarnings");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfFullPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPrice");
          // Pre-sizes the list to the cursor's row count; for example, 25 rows allocate capacity
          // for 25 entities.
          final List<BookEntity> _result = new ArrayList<BookEntity>(_cursor.getCount());
          // moveToNext starts from before the first row, so the loop visits each row once and
          // skips straight to the return on an empty result.
          while(_cursor.moveToNext()) {
            final BookEntity _item;
            final String _tmpId;
            // id is read as nullable text, so a row stored with a NULL id produces an entity whose
            // id is null.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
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
            final String _tmpShort_description;
            if (_cursor.isNull(_cursorIndexOfShortDescription)) {
              _tmpShort_description = null;
            } else {
              _tmpShort_description = _cursor.getString(_cursorIndexOfShortDescription);
            }
            final String _tmpCategories;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmpCategories = null;
            } else {
              _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
            }
            final String _tmpCat_heroes;
            if (_cursor.isNull(_cursorIndexOfCatHeroes)) {
              _tmpCat_heroes = null;
            } else {
              _tmpCat_heroes = _cursor.getString(_cursorIndexOfCatHeroes);
            }
            final String _tmpCat_relations;
            if (_cursor.isNull(_cursorIndexOfCatRelations)) {
              _tmpCat_relations = null;
            } else {
              _tmpCat_relations = _cursor.getString(_cursorIndexOfCatRelations);
            }
            final String _tmpCat_tags;
            if (_cursor.isNull(_cursorIndexOfCatTags)) {
              _tmpCat_tags = null;
            } else {
              _tmpCat_tags = _cursor.getString(_cursorIndexOfCatTags);
            }
            final String _tmpCat_mood;
            if (_cursor.isNull(_cursorIndexOfCatMood)) {
              _tmpCat_mood = null;
            } else {
              _tmpCat_mood = _cursor.getString(_cursorIndexOfCatMood);
            }
            final String _tmpChapters;
            if (_cursor.isNull(_cursorIndexOfChapters)) {
              _tmpChapters = null;
            } else {
              _tmpChapters = _cursor.getString(_cursorIndexOfChapters);
            }
            // releaseDate becomes a boxed Long, so a NULL cell maps to null rather than to a
            // number.
            final Long _tmpReleaseDate;
            if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
              _tmpReleaseDate = null;
            } else {
              _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate);
            }
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            final String _tmpAuthors;
            if (_cursor.isNull(_cursorIndexOfAuthors)) {
              _tmpAuthors = null;
            } else {
              _tmpAuthors = _cursor.getString(_cursorIndexOfAuthors);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            // premium, like the other integer columns, is boxed. The isNull test is what keeps a
            // NULL cell as null, instead of whatever getInt would return for that cell.
            final Integer _tmpPremium;
            if (_cursor.isNull(_cursorIndexOfPremium)) {
              _tmpPremium = null;
            } else {
              _tmpPremium = _cursor.getInt(_cursorIndexOfPremium);
            }
            final String _tmpAudioSample;
            if (_cursor.isNull(_cursorIndexOfAudioSample)) {
              _tmpAudioSample = null;
            } else {
              _tmpAudioSample = _cursor.getString(_cursorIndexOfAudioSample);
            }
            final String _tmpTextSample;
            if (_cursor.isNull(_cursorIndexOfTextSample)) {
              _tmpTextSample = null;
            } else {
              _tmpTextSample = _cursor.getString(_cursorIndexOfTextSample);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final Integer _tmpViews;
            if (_cursor.isNull(_cursorIndexOfViews)) {
              _tmpViews = null;
            } else {
              _tmpViews = _cursor.getInt(_cursorIndexOfViews);
            }
            final Integer _tmpLikes;
            if (_cursor.isNull(_cursorIndexOfLikes)) {
              _tmpLikes = null;
            } else {
              _tmpLikes = _cursor.getInt(_cursorIndexOfLikes);
            }
            // rating is narrowed with getFloat. A float written through bindDouble comes back
            // unchanged; for example, 3.75 returns as 3.75f.
            final Float _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
            }
            final Integer _tmpSortOrder;
            if (_cursor.isNull(_cursorIndexOfSortOrder)) {
              _tmpSortOrder = null;
            } else {
              _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            }
            final Integer _tmpReviewsCount;
            if (_cursor.isNull(_cursorIndexOfReviewsCount)) {
              _tmpReviewsCount = null;
            } else {
              _tmpReviewsCount = _cursor.getInt(_cursorIndexOfReviewsCount);
            }
            final String _tmpTitle_modest;
            if (_cursor.isNull(_cursorIndexOfTitleModest)) {
              _tmpTitle_modest = null;
            } else {
              _tmpTitle_modest = _cursor.getString(_cursorIndexOfTitleModest);
            }
            final String _tmpDescription_modest;
            if (_cursor.isNull(_cursorIndexOfDescriptionModest)) {
              _tmpDescription_modest = null;
            } else {
              _tmpDescription_modest = _cursor.getString(_cursorIndexOfDescriptionModest);
            }
            final String _tmpPicture_modest;
            if (_cursor.isNull(_cursorIndexOfPictureModest)) {
              _tmpPicture_modest = null;
            } else {
              _tmpPicture_modest = _cursor.getString(_cursorIndexOfPictureModest);
            }
            final String _tmpTags_modest;
            if (_cursor.isNull(_cursorIndexOfTagsModest)) {
              _tmpTags_modest = null;
            } else {
              _tmpTags_modest = _cursor.getString(_cursorIndexOfTagsModest);
            }
            final String _tmpTopReviews;
            if (_cursor.isNull(_cursorIndexOfTopReviews)) {
              _tmpTopReviews = null;
            } else {
              _tmpTopReviews = _cursor.getString(_cursorIndexOfTopReviews);
            }
            final Integer _tmpHotnessLevel;
            if (_cursor.isNull(_cursorIndexOfHotnessLevel)) {
              _tmpHotnessLevel = null;
            } else {
              _tmpHotnessLevel = _cursor.getInt(_cursorIndexOfHotnessLevel);
            }
            final String _tmpSeries;
            if (_cursor.isNull(_cursorIndexOfSeries)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
            }
            final String _tmpMain_topic;
            if (_cursor.isNull(_cursorIndexOfMainTopic)) {
              _tmpMain_topic = null;
            } else {
              _tmpMain_topic = _cursor.getString(_cursorIndexOfMainTopic);
            }
            final Integer _tmpAb_test_superbook;
            if (_cursor.isNull(_cursorIndexOfAbTestSuperbook)) {
              _tmpAb_test_superbook = null;
            } else {
              _tmpAb_test_superbook = _cursor.getInt(_cursorIndexOfAbTestSuperbook);
            }
            final String _tmpTags_localized;
            if (_cursor.isNull(_cursorIndexOfTagsLocalized)) {
              _tmpTags_localized = null;
            } else {
              _tmpTags_localized = _cursor.getString(_cursorIndexOfTagsLocalized);
            }
            final String _tmpTags_modest_localized;
            if (_cursor.isNull(_cursorIndexOfTagsModestLocalized)) {
              _tmpTags_modest_localized = null;
            } else {
              _tmpTags_modest_localized = _cursor.getString(_cursorIndexOfTagsModestLocalized);
            }
            final String _tmpVoices;
            if (_cursor.isNull(_cursorIndexOfVoices)) {
              _tmpVoices = null;
            } else {
              _tmpVoices = _cursor.getString(_cursorIndexOfVoices);
            }
            final String _tmpContentWarnings;
            if (_cursor.isNull(_cursorIndexOfContentWarnings)) {
              _tmpContentWarnings = null;
            } else {
              _tmpContentWarnings = _cursor.getString(_cursorIndexOfContentWarnings);
            }
            // updateDate is read as a primitive long with no isNull check, matching the
            // unconditional bindLong on the write side.
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final String _tmpFullPrice;
            if (_cursor.isNull(_cursorIndexOfFullPrice)) {
              _tmpFullPrice = null;
            } else {
              _tmpFullPrice = _cursor.getString(_cursorIndexOfFullPrice);
            }
            // The constructor arguments are positional and follow the table's column order. They
            // must stay aligned with BookEntity's constructor parameters: swapping two arguments
            // of the same type, such as title and picture, would still compile but put the values
            // into the wrong fields.
            _item = new BookEntity(_tmpId,_tmpTitle,_tmpPicture,_tmpDescription,_tmpShort_description,_tmpCategories,_tmpCat_heroes,_tmpCat_relations,_tmpCat_tags,_tmpCat_mood,_tmpChapters,_tmpReleaseDate,_tmpTags,_tmpAuthors,_tmpStatus,_tmpPremium,_tmpAudioSample,_tmpTextSample,_tmpLanguage,_tmpViews,_tmpLikes,_tmpRating,_tmpSortOrder,_tmpReviewsCount,_tmpTitle_modest,_tmpDescription_modest,_tmpPicture_modest,_tmpTags_modest,_tmpTopReviews,_tmpHotnessLevel,_tmpSeries,_tmpMain_topic,_tmpAb_test_superbook,_tmpTags_localized,_tmpTags_modest_localized,_tmpVoices,_tmpContentWarnings,_tmpUpdateDate,_tmpFullPrice);
            _result.add(_item);
          }
          // The returned list holds every row read. With no rows it is the empty ArrayList created
          // above.
          return _result;
        } finally {
          // Closes the cursor, then releases the statement back to Room's pool. Both steps run
          // even if mapping throws, and a released statement must not be used again.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Suspending count of rows whose id is not NULL. COUNT(id) skips NULL ids, so a table of 5 rows,
  // one of them with a NULL id, reports 4.
  @Override
  public Object count(Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(id) FROM Book";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate query returns one row even on an empty table, where COUNT gives 0. The
          // null branches only cover a result with no row at all or a NULL value in it.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            // Reached only if the cursor has no row. The continuation then receives null instead
            // of a number.
            _result = null;
          }
          return _result;
        } finally {
          // Same cleanup order as in getAll: the cursor is closed before the pooled statement is
          // released.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Suspending lookup by id that returns a list rather than a single entity. The list is empty
  // when nothing matches and holds one entity per matching row.
  @Override
  public Object getBook(final String id, Continuation<? super List<BookEntity>> continuation) {
    final String _sql = "SELECT * FROM Book WHERE id = ?";
    // Reserves one bind argument for the single `?` in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. Since `id = NULL` is never true in SQL, getBook(null) returns an
    // empty list rather than the rows whose id is NULL.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Same cancellation setup as in getAll, so cancelling the caller's coroutine can stop this
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BookEntity>>() {
      @Override
      public List<BookEntity> call() throws Exception {
        // Runs the bound query. The bound id stays held in the pooled statement until the release
        // below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same name-based column lookup as in getAll. The two mappings are written out
          // separately, so a column change must be made in both.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfCatHeroes = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_heroes");
          final int _cursorIndexOfCatRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_relations");
          final int _cursorIndexOfCatTags = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_tags");
          final int _cursorIndexOfCatMood = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_mood");
          final int _cursorIndexOfChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "chapters");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
          final int _cursorIndexOfAudioSample = CursorUtil.getColumnIndexOrThrow(_cursor, "audioSample");
          final int _cursorIndexOfTextSample = CursorUtil.getColumnIndexOrThrow(_cursor, "textSample");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
          final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "likes");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfReviewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewsCount");
          final int _cursorIndexOfTitleModest = CursorUtil.getColumnIndexOrThrow(_cursor, "title_modest");
          final int _cursorIndexOfDescriptionModest = CursorUtil.getColumnIndexOrThrow(_cursor, "description_modest");
          final int _cursorIndexOfPictureModest = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_modest");
          final int _cursorIndexOfTagsModest = CursorUtil.getColumnIndexOrThrow(_cursor, "tags_modest");
          final int _cursorIndexOfTopReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "topReviews");
          final int _cursorIndexOfHotnessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "hotnessLevel");
          final int _cursorIndexOfSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "series");
          final int _cursorIndexOfMainTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "main_topic");
          final int _cursorIndexOfAbTestSuperbook = CursorUtil.getColumnIndexOrThrow(_cursor, "ab_test_superbook");
          final int _cursorIndexOfTagsLocalized = CursorUtil.getColumnIndexOrThrow(_cursor, "tags_localized");
          final int _cursorIndexOfTagsModestLocalized = CursorUtil.getColumnIndexOrThrow(_cursor, "tags_modest_localized");
          final int _cursorIndexOfVoices = CursorUtil.getColumnIndexOrThrow(_cursor, "voices");
          final int _cursorIndexOfContentWarnings = CursorUtil.getColumnIndexOrThrow(_cursor, "contentWarnings");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfFullPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPrice");
          // Sized from getCount; for example, 0 when the id is absent.
          final List<BookEntity> _result = new ArrayList<BookEntity>(_cursor.getCount());
          // Row loop identical to getAll's, building one BookEntity per matching row.
          while(_cursor.moveToNext()) {
            final BookEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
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
            final String _tmpShort_description;
            if (_cursor.isNull(_cursorIndexOfShortDescription)) {
              _tmpShort_description = null;
            } else {
              _tmpShort_description = _cursor.getString(_cursorIndexOfShortDescription);
            }
            final String _tmpCategories;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmpCategories = null;
            } else {
              _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
            }
            final String _tmpCat_heroes;
            if (_cursor.isNull(_cursorIndexOfCatHeroes)) {
              _tmpCat_heroes = null;
            } else {
              _tmpCat_heroes = _cursor.getString(_cursorIndexOfCatHeroes);
            }
            final String _tmpCat_relations;
            if (_cursor.isNull(_cursorIndexOfCatRelations)) {
              _tmpCat_relations = null;
            } else {
              _tmpCat_relations = _cursor.getString(_cursorIndexOfCatRelations);
            }
            final String _tmpCat_tags;
            if (_cursor.isNull(_cursorIndexOfCatTags)) {
              _tmpCat_tags = null;
            } else {
              _tmpCat_tags = _cursor.getString(_cursorIndexOfCatTags);
            }
            final String _tmpCat_mood;
            if (_cursor.isNull(_cursorIndexOfCatMood)) {
              _tmpCat_mood = null;
            } else {
              _tmpCat_mood = _cursor.getString(_cursorIndexOfCatMood);
            }
            final String _tmpChapters;
            if (_cursor.isNull(_cursorIndexOfChapters)) {
              _tmpChapters = null;
            } else {
              _tmpChapters = _cursor.getString(_cursorIndexOfChapters);
            }
            final Long _tmpReleaseDate;
            if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
              _tmpReleaseDate = null;
            } else {
              _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate);
            }
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            final String _tmpAuthors;
            if (_cursor.isNull(_cursorIndexOfAuthors)) {
              _tmpAuthors = null;
            } else {
              _tmpAuthors = _cursor.getString(_cursorIndexOfAuthors);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final Integer _tmpPremium;
            if (_cursor.isNull(_cursorIndexOfPremium)) {
              _tmpPremium = null;
            } else {
              _tmpPremium = _cursor.getInt(_cursorIndexOfPremium);
            }
            final String _tmpAudioSample;
            if (_cursor.isNull(_cursorIndexOfAudioSample)) {
              _tmpAudioSample = null;
            } else {
              _tmpAudioSample = _cursor.getString(_cursorIndexOfAudioSample);
            }
            final String _tmpTextSample;
            if (_cursor.isNull(_cursorIndexOfTextSample)) {
              _tmpTextSample = null;
            } else {
              _tmpTextSample = _cursor.getString(_cursorIndexOfTextSample);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final Integer _tmpViews;
            if (_cursor.isNull(_cursorIndexOfViews)) {
              _tmpViews = null;
            } else {
              _tmpViews = _cursor.getInt(_cursorIndexOfViews);
            }
            final Integer _tmpLikes;
            if (_cursor.isNull(_cursorIndexOfLikes)) {
              _tmpLikes = null;
            } else {
              _tmpLikes = _cursor.getInt(_cursorIndexOfLikes);
            }
            // rating is again narrowed through getFloat, matching getAll.
            final Float _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
            }
            final Integer _tmpSortOrder;
            if (_cursor.isNull(_cursorIndexOfSortOrder)) {
              _tmpSortOrder = null;
            } else {
              _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            }
            final Integer _tmpReviewsCount;
            if (_cursor.isNull(_cursorIndexOfReviewsCount)) {
              _tmpReviewsCount = null;
            } else {
              _tmpReviewsCount = _cursor.getInt(_cursorIndexOfReviewsCount);
            }
            final String _tmpTitle_modest;
            if (_cursor.isNull(_cursorIndexOfTitleModest)) {
              _tmpTitle_modest = null;
            } else {
              _tmpTitle_modest = _cursor.getString(_cursorIndexOfTitleModest);
            }
            final String _tmpDescription_modest;
            if (_cursor.isNull(_cursorIndexOfDescriptionModest)) {
              _tmpDescription_modest = null;
            } else {
              _tmpDescription_modest = _cursor.getString(_cursorIndexOfDescriptionModest);
            }
            final String _tmpPicture_modest;
            if (_cursor.isNull(_cursorIndexOfPictureModest)) {
              _tmpPicture_modest = null;
            } else {
              _tmpPicture_modest = _cursor.getString(_cursorIndexOfPictureModest);
            }
            final String _tmpTags_modest;
            if (_cursor.isNull(_cursorIndexOfTagsModest)) {
              _tmpTags_modest = null;
            } else {
              _tmpTags_modest = _cursor.getString(_cursorIndexOfTagsModest);
            }
            final String _tmpTopReviews;
            if (_cursor.isNull(_cursorIndexOfTopReviews)) {
              _tmpTopReviews = null;
            } else {
              _tmpTopReviews = _cursor.getString(_cursorIndexOfTopReviews);
            }
            final Integer _tmpHotnessLevel;
            if (_cursor.isNull(_cursorIndexOfHotnessLevel)) {
              _tmpHotnessLevel = null;
            } else {
              _tmpHotnessLevel = _cursor.getInt(_cursorIndexOfHotnessLevel);
            }
            final String _tmpSeries;
            if (_cursor.isNull(_cursorIndexOfSeries)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
            }
            final String _tmpMain_topic;
            if (_cursor.isNull(_cursorIndexOfMainTopic)) {
              _tmpMain_topic = null;
            } else {
              _tmpMain_topic = _cursor.getString(_cursorIndexOfMainTopic);
            }
            final Integer _tmpAb_test_superbook;
            if (_cursor.isNull(_cursorIndexOfAbTestSuperbook)) {
              _tmpAb_test_superbook = null;
            } else {
              _tmpAb_test_superbook = _cursor.getInt(_cursorIndexOfAbTestSuperbook);
            }
            final String _tmpTags_localized;
            if (_cursor.isNull(_cursorIndexOfTagsLocalized)) {
              _tmpTags_localized = null;
            } else {
              _tmpTags_localized = _cursor.getString(_cursorIndexOfTagsLocalized);
            }
            final String _tmpTags_modest_localized;
            if (_cursor.isNull(_cursorIndexOfTagsModestLocalized)) {
              _tmpTags_modest_localized = null;
            } else {
              _tmpTags_modest_localized = _cursor.getString(_cursorIndexOfTagsModestLocalized);
            }
            final String _tmpVoices;
            if (_cursor.isNull(_cursorIndexOfVoices)) {
              _tmpVoices = null;
            } else {
              _tmpVoices = _cursor.getString(_cursorIndexOfVoices);
            }
            final String _tmpContentWarnings;
            if (_cursor.isNull(_cursorIndexOfContentWarnings)) {
              _tmpContentWarnings = null;
            } else {
              _tmpContentWarnings = _cursor.getString(_cursorIndexOfContentWarnings);
            }
            // updateDate is again read without a null check, as in getAll.
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final String _tmpFullPrice;
            if (_cursor.isNull(_cursorIndexOfFullPrice)) {
              _tmpFullPrice = null;
            } else {
              _tmpFullPrice = _cursor.getString(_cursorIndexOfFullPrice);
            }
            // Same positional argument order as in getAll.
            _item = new BookEntity(_tmpId,_tmpTitle,_tmpPicture,_tmpDescription,_tmpShort_description,_tmpCategories,_tmpCat_heroes,_tmpCat_relations,_tmpCat_tags,_tmpCat_mood,_tmpChapters,_tmpReleaseDate,_tmpTags,_tmpAuthors,_tmpStatus,_tmpPremium,_tmpAudioSample,_tmpTextSample,_tmpLanguage,_tmpViews,_tmpLikes,_tmpRating,_tmpSortOrder,_tmpReviewsCount,_tmpTitle_modest,_tmpDescription_modest,_tmpPicture_modest,_tmpTags_modest,_tmpTopReviews,_tmpHotnessLevel,_tmpSeries,_tmpMain_topic,_tmpAb_test_superbook,_tmpTags_localized,_tmpTags_modest_localized,_tmpVoices,_tmpContentWarnings,_tmpUpdateDate,_tmpFullPrice);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released on every path, including when a
          // column lookup throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Reports that this DAO needs no type converters, because every column is bound and read
  // directly as text, an integer or a floating value. The returned list is therefore empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

}
