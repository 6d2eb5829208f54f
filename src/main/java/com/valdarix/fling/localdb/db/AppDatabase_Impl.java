/*
 * Builds the open helper for the content database and hands out its DAOs. While opening,
 * RoomOpenHelper calls back into the delegate defined here. createAllTables runs for a new file,
 * and onValidateSchema compares each existing table with column maps built from the entities.
 * onOpen records the database and starts change tracking. The invalidation tracker watches the
 * seven entity tables so observers hear of writes. clearAllTables empties those tables in one
 * transaction and then compacts the file. Each DAO accessor creates its implementation lazily
 * under a lock and caches it in a volatile field.
 */
package com.valdarix.fling.localdb.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.valdarix.fling.localdb.dao.BookDao;
import com.valdarix.fling.localdb.dao.BookDao_Impl;
import com.valdarix.fling.localdb.dao.CategoryDao;
import com.valdarix.fling.localdb.dao.CategoryDao_Impl;
import com.valdarix.fling.localdb.dao.CollectionDao;
import com.valdarix.fling.localdb.dao.CollectionDao_Impl;
import com.valdarix.fling.localdb.dao.AuthorDao;
import com.valdarix.fling.localdb.dao.AuthorDao_Impl;
import com.valdarix.fling.localdb.dao.ShortzSeriesDao;
import com.valdarix.fling.localdb.dao.ShortzSeriesDao_Impl;
import com.valdarix.fling.localdb.dao.ShortzCollectionDao;
import com.valdarix.fling.localdb.dao.ShortzCollectionDao_Impl;
import com.valdarix.fling.localdb.dao.MetadataDao;
import com.valdarix.fling.localdb.dao.MetadataDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hand-written counterpart of Room's generated database class: it creates the seven tables (or
 * checks that the copied asset database has them as the entities describe) and hands out one DAO
 * of each kind. Room stamps the identity hash into the database when it first opens it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each field starts null and is set once by its accessor; volatile lets the unlocked first check
  // see an instance that another thread has already stored.
  private volatile BookDao _bookDao;
  private volatile CategoryDao _categoryDao;
  private volatile CollectionDao _collectionDao;
  private volatile AuthorDao _authorDao;
  private volatile ShortzSeriesDao _shortzSeriesDao;
  private volatile ShortzCollectionDao _shortzCollectionDao;
  private volatile MetadataDao _metadataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // 13 is the schema version handed to the open helper; a file stored at another version goes
    // through Room's upgrade or downgrade handling with the migrations in config.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(13) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes this harmless on a file that already has the table. The column
        // names, types, NOT NULL flags and primary key must match the Book map in
        // onValidateSchema, or the next open fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Book` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `picture` TEXT, `description` TEXT, `short_description` TEXT, `categories` TEXT, `cat_heroes` TEXT, `cat_relations` TEXT, `cat_tags` TEXT, `cat_mood` TEXT, `chapters` TEXT, `releaseDate` INTEGER, `tags` TEXT, `authors` TEXT, `status` TEXT, `premium` INTEGER, `audioSample` TEXT, `textSample` TEXT, `language` TEXT, `views` INTEGER, `likes` INTEGER, `rating` REAL, `sortOrder` INTEGER, `reviewsCount` INTEGER, `title_modest` TEXT, `description_modest` TEXT, `picture_modest` TEXT, `tags_modest` TEXT, `topReviews` TEXT, `hotnessLevel` INTEGER, `series` TEXT, `main_topic` TEXT, `ab_test_superbook` INTEGER, `tags_localized` TEXT, `tags_modest_localized` TEXT, `voices` TEXT, `contentWarnings` TEXT, `updateDate` INTEGER NOT NULL, `fullPrice` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `title_modest` TEXT, `picture` TEXT, `picture_modest` TEXT, `description` TEXT, `status` TEXT, `isMain` INTEGER, `sortOrder` INTEGER, `color` TEXT, `backgroundColor` TEXT, `onboardingPicture` TEXT, `books4newbies` TEXT, `updateDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Collection` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `books` TEXT, `books4newbies` TEXT, `picture` TEXT, `bgPicture` TEXT, `banner` TEXT, `backgroundColor` TEXT, `flag` TEXT, `updateDate` INTEGER NOT NULL, `status` TEXT, `flipFields` TEXT, `description` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Author` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `picture` TEXT, `description` TEXT, `isText` INTEGER NOT NULL, `isActor` INTEGER NOT NULL, `books` TEXT, `sortOrder` INTEGER NOT NULL, `updateDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ShortzSeries` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `description` TEXT, `picture` TEXT, `trailer` TEXT, `genre` TEXT, `views` INTEGER NOT NULL, `likes` INTEGER NOT NULL, `rating` REAL NOT NULL, `spiciness` INTEGER NOT NULL, `orderSeason` TEXT, `seasons` TEXT, `status` TEXT, `releaseDate` INTEGER, `updateDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ShortzCollection` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT, `series` TEXT, `sortOrder` INTEGER NOT NULL, `status` TEXT, `updateDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Metadata` (`id` INTEGER NOT NULL, `syncDate` INTEGER, PRIMARY KEY(`id`))");
        // Room keeps the schema identity in this extra table. The hash written below must equal
        // the two hash arguments given to this RoomOpenHelper, or later opens reject the file.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cbe1592ccefa2c6434a319e2efd35a48')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Drops only the seven entity tables; after a destructive migration Room recreates them
        // through createAllTables.
        db.execSQL("DROP TABLE IF EXISTS `Book`");
        db.execSQL("DROP TABLE IF EXISTS `Category`");
        db.execSQL("DROP TABLE IF EXISTS `Collection`");
        db.execSQL("DROP TABLE IF EXISTS `Author`");
        db.execSQL("DROP TABLE IF EXISTS `ShortzSeries`");
        db.execSQL("DROP TABLE IF EXISTS `ShortzCollection`");
        db.execSQL("DROP TABLE IF EXISTS `Metadata`");
        // The callback list is read once into a local, so the loop works on one list; null means
        // no callbacks were registered.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Listeners learn that the old contents were discarded.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Runs only when the file is first created, after createAllTables, so callbacks see the
        // empty tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is set before the invalidation tracker is initialised, because the tracker
        // prepares its change tracking on this same connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // User callbacks run last, once the connection and tracker are in place.
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes Room's FTS content sync triggers before migrating; none of the seven tables is
        // declared as FTS, and onPostMigrate restores nothing.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Runs against an existing or copied database and checks each table in turn. The first
      // mismatch ends the check with a message naming the entity, the expected TableInfo and what
      // the file holds.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Capacity 39 equals the number of Book columns, one map entry per column keyed by name.
        final HashMap<String, TableInfo.Column> _columnsBook = new HashMap<String, TableInfo.Column>(39);
        // Column arguments are name, declared type, NOT NULL, primary key position (1 for the key
        // column, 0 otherwise), default value and origin; id is the only key column in every table
        // here.
        _columnsBook.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("short_description", new TableInfo.Column("short_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("cat_heroes", new TableInfo.Column("cat_heroes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("cat_relations", new TableInfo.Column("cat_relations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("cat_tags", new TableInfo.Column("cat_tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("cat_mood", new TableInfo.Column("cat_mood", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("chapters", new TableInfo.Column("chapters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("releaseDate", new TableInfo.Column("releaseDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("authors", new TableInfo.Column("authors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("premium", new TableInfo.Column("premium", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("audioSample", new TableInfo.Column("audioSample", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("textSample", new TableInfo.Column("textSample", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("views", new TableInfo.Column("views", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("likes", new TableInfo.Column("likes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("reviewsCount", new TableInfo.Column("reviewsCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("title_modest", new TableInfo.Column("title_modest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("description_modest", new TableInfo.Column("description_modest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("picture_modest", new TableInfo.Column("picture_modest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("tags_modest", new TableInfo.Column("tags_modest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("topReviews", new TableInfo.Column("topReviews", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("hotnessLevel", new TableInfo.Column("hotnessLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("series", new TableInfo.Column("series", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("main_topic", new TableInfo.Column("main_topic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("ab_test_superbook", new TableInfo.Column("ab_test_superbook", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("tags_localized", new TableInfo.Column("tags_localized", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("tags_modest_localized", new TableInfo.Column("tags_modest_localized", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("voices", new TableInfo.Column("voices", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("contentWarnings", new TableInfo.Column("contentWarnings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Besides id and title, updateDate is Book's only NOT NULL column; making another field
        // non-null needs the same change here and in createAllTables.
        _columnsBook.put("updateDate", new TableInfo.Column("updateDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("fullPrice", new TableInfo.Column("fullPrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: Book is expected to have no foreign keys and no indexes.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBook = new TableInfo("Book", _columnsBook, _foreignKeysBook, _indicesBook);
        // Reads the table as it exists in the file; a missing table gives a TableInfo without
        // columns, which fails the comparison.
        final TableInfo _existingBook = TableInfo.read(db, "Book");
        // A false result makes Room fail the open with this message, so the DAOs never run against
        // a table of another shape.
        if (!_infoBook.equals(_existingBook)) {
          return new RoomOpenHelper.ValidationResult(false, "Book(com.valdarix.fling.localdb.entity.BookEntity).\n"
                  + " Expected:\n" + _infoBook + "\n"
                  + " Found:\n" + _existingBook);
        }
        // Category has 14 columns with key id; only id, title and updateDate are NOT NULL, so
        // isMain and sortOrder are nullable INTEGER here.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(14);
        _columnsCategory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("title_modest", new TableInfo.Column("title_modest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("picture_modest", new TableInfo.Column("picture_modest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("isMain", new TableInfo.Column("isMain", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("backgroundColor", new TableInfo.Column("backgroundColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("onboardingPicture", new TableInfo.Column("onboardingPicture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("books4newbies", new TableInfo.Column("books4newbies", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("updateDate", new TableInfo.Column("updateDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(db, "Category");
        if (!_infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "Category(com.valdarix.fling.localdb.entity.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // Collection columns are matched by name, so the map order need not follow the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsCollection = new HashMap<String, TableInfo.Column>(14);
        _columnsCollection.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("books", new TableInfo.Column("books", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("books4newbies", new TableInfo.Column("books4newbies", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("bgPicture", new TableInfo.Column("bgPicture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("banner", new TableInfo.Column("banner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("backgroundColor", new TableInfo.Column("backgroundColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("flag", new TableInfo.Column("flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("updateDate", new TableInfo.Column("updateDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("flipFields", new TableInfo.Column("flipFields", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollection = new TableInfo("Collection", _columnsCollection, _foreignKeysCollection, _indicesCollection);
        final TableInfo _existingCollection = TableInfo.read(db, "Collection");
        if (!_infoCollection.equals(_existingCollection)) {
          return new RoomOpenHelper.ValidationResult(false, "Collection(com.valdarix.fling.localdb.entity.CollectionEntity).\n"
                  + " Expected:\n" + _infoCollection + "\n"
                  + " Found:\n" + _existingCollection);
        }
        // Unlike Book and Category, Author's isText, isActor and sortOrder are NOT NULL, matching
        // its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsAuthor = new HashMap<String, TableInfo.Column>(9);
        _columnsAuthor.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("isText", new TableInfo.Column("isText", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("isActor", new TableInfo.Column("isActor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("books", new TableInfo.Column("books", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("updateDate", new TableInfo.Column("updateDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuthor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuthor = new TableInfo("Author", _columnsAuthor, _foreignKeysAuthor, _indicesAuthor);
        final TableInfo _existingAuthor = TableInfo.read(db, "Author");
        if (!_infoAuthor.equals(_existingAuthor)) {
          return new RoomOpenHelper.ValidationResult(false, "Author(com.valdarix.fling.localdb.entity.AuthorEntity).\n"
                  + " Expected:\n" + _infoAuthor + "\n"
                  + " Found:\n" + _existingAuthor);
        }
        // The NOT NULL flags on views, likes, rating and spiciness match ShortzSeriesDao_Impl
        // binding them without null checks; releaseDate stays nullable, as that DAO reads it.
        final HashMap<String, TableInfo.Column> _columnsShortzSeries = new HashMap<String, TableInfo.Column>(16);
        _columnsShortzSeries.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzSeries.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzSeries.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzSeries.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzSeries.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzSeries.put("trailer", new TableInfo.Column("trailer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzSeries.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzSeries.put("views", new TableInfo.Column("views", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzSeries.put("likes", new TableInfo.Column("likes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzSeries.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzSeries.put("spiciness", new TableInfo.Column("spiciness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzSeries.put("orderSeason", new TableInfo.Column("orderSeason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzSeries.put("seasons", new TableInfo.Column("seasons", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzSeries.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzSeries.put("releaseDate", new TableInfo.Column("releaseDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzSeries.put("updateDate", new TableInfo.Column("updateDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShortzSeries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShortzSeries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShortzSeries = new TableInfo("ShortzSeries", _columnsShortzSeries, _foreignKeysShortzSeries, _indicesShortzSeries);
        final TableInfo _existingShortzSeries = TableInfo.read(db, "ShortzSeries");
        if (!_infoShortzSeries.equals(_existingShortzSeries)) {
          return new RoomOpenHelper.ValidationResult(false, "ShortzSeries(com.valdarix.fling.localdb.entity.ShortzSeriesEntity).\n"
                  + " Expected:\n" + _infoShortzSeries + "\n"
                  + " Found:\n" + _existingShortzSeries);
        }
        // sortOrder and updateDate are NOT NULL, as ShortzCollectionDao_Impl binds them; type,
        // series and status are nullable.
        final HashMap<String, TableInfo.Column> _columnsShortzCollection = new HashMap<String, TableInfo.Column>(7);
        _columnsShortzCollection.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzCollection.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzCollection.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzCollection.put("series", new TableInfo.Column("series", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzCollection.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzCollection.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortzCollection.put("updateDate", new TableInfo.Column("updateDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShortzCollection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShortzCollection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShortzCollection = new TableInfo("ShortzCollection", _columnsShortzCollection, _foreignKeysShortzCollection, _indicesShortzCollection);
        final TableInfo _existingShortzCollection = TableInfo.read(db, "ShortzCollection");
        if (!_infoShortzCollection.equals(_existingShortzCollection)) {
          return new RoomOpenHelper.ValidationResult(false, "ShortzCollection(com.valdarix.fling.localdb.entity.ShortzCollectionEntity).\n"
                  + " Expected:\n" + _infoShortzCollection + "\n"
                  + " Found:\n" + _existingShortzCollection);
        }
        // Metadata has an INTEGER key id and a nullable syncDate, matching MetadataDao_Impl
        // reading a null sync time.
        final HashMap<String, TableInfo.Column> _columnsMetadata = new HashMap<String, TableInfo.Column>(2);
        _columnsMetadata.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetadata.put("syncDate", new TableInfo.Column("syncDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetadata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMetadata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMetadata = new TableInfo("Metadata", _columnsMetadata, _foreignKeysMetadata, _indicesMetadata);
        final TableInfo _existingMetadata = TableInfo.read(db, "Metadata");
        if (!_infoMetadata.equals(_existingMetadata)) {
          return new RoomOpenHelper.ValidationResult(false, "Metadata(com.valdarix.fling.localdb.entity.MetadataEntity).\n"
                  + " Expected:\n" + _infoMetadata + "\n"
                  + " Found:\n" + _existingMetadata);
        }
        // All seven tables matched, so opening continues.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cbe1592ccefa2c6434a319e2efd35a48", "cbe1592ccefa2c6434a319e2efd35a48");
    // The file name and open helper factory come from the configuration Room was built with; the
    // RoomOpenHelper above is the callback that runs create, validate and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Observers are tracked for the seven entity tables; there are no FTS shadow tables or views,
  // hence the two empty maps.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Book", "Category", "Collection", "Author", "ShortzSeries", "ShortzCollection", "Metadata");
  }

  // Deletes every row of the seven entity tables but leaves room_master_table alone, so the
  // identity row stays in place for the next open.
  @Override
  public void clearAllTables() {
    // Refuses the main thread, because deleting and vacuuming can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Everything runs in one transaction: either all seven tables are emptied or, if a DELETE
      // throws, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Book`");
      _db.execSQL("DELETE FROM `Category`");
      _db.execSQL("DELETE FROM `Collection`");
      _db.execSQL("DELETE FROM `Author`");
      _db.execSQL("DELETE FROM `ShortzSeries`");
      _db.execSQL("DELETE FROM `ShortzCollection`");
      _db.execSQL("DELETE FROM `Metadata`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally after the transaction ends, even when a DELETE failed; the cursor is
      // closed at once because only the checkpoint's effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when the caller had already
      // opened one around this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Each DAO reports the converter classes it needs; the Shortz and Metadata DAOs report an empty
  // list.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BookDao.class, BookDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CollectionDao.class, CollectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AuthorDao.class, AuthorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShortzSeriesDao.class, ShortzSeriesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShortzCollectionDao.class, ShortzCollectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MetadataDao.class, MetadataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Empty: no auto-migration specs are declared.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Empty list: Room adds no automatic migrations between versions.
  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // The unlocked read returns the cached DAO after the first call. The synchronized block checks
  // again, so two racing threads still create only one BookDao_Impl.
  @Override
  public BookDao BookDao() {
    if (_bookDao != null) {
      return _bookDao;
    } else {
      synchronized(this) {
        if(_bookDao == null) {
          _bookDao = new BookDao_Impl(this);
        }
        return _bookDao;
      }
    }
  }

  // Same lazy pattern; the lock is this database object, shared by all seven accessors.
  @Override
  public CategoryDao CategoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public CollectionDao CollectionDao() {
    if (_collectionDao != null) {
      return _collectionDao;
    } else {
      synchronized(this) {
        if(_collectionDao == null) {
          _collectionDao = new CollectionDao_Impl(this);
        }
        return _collectionDao;
      }
    }
  }

  @Override
  public AuthorDao AuthorDao() {
    if (_authorDao != null) {
      return _authorDao;
    } else {
      synchronized(this) {
        if(_authorDao == null) {
          _authorDao = new AuthorDao_Impl(this);
        }
        return _authorDao;
      }
    }
  }

  // ShortzSeriesDao_Impl receives this database, so its insertion adapter and queries use this
  // open helper and its transactions.
  @Override
  public ShortzSeriesDao ShortzSeriesDao() {
    if (_shortzSeriesDao != null) {
      return _shortzSeriesDao;
    } else {
      synchronized(this) {
        if(_shortzSeriesDao == null) {
          _shortzSeriesDao = new ShortzSeriesDao_Impl(this);
        }
        return _shortzSeriesDao;
      }
    }
  }

  @Override
  public ShortzCollectionDao ShortzCollectionDao() {
    if (_shortzCollectionDao != null) {
      return _shortzCollectionDao;
    } else {
      synchronized(this) {
        if(_shortzCollectionDao == null) {
          _shortzCollectionDao = new ShortzCollectionDao_Impl(this);
        }
        return _shortzCollectionDao;
      }
    }
  }

  // The cached MetadataDao_Impl keeps its prepared statement for as long as this database object
  // lives.
  @Override
  public MetadataDao MetadataDao() {
    if (_metadataDao != null) {
      return _metadataDao;
    } else {
      synchronized(this) {
        if(_metadataDao == null) {
          _metadataDao = new MetadataDao_Impl(this);
        }
        return _metadataDao;
      }
    }
  }
}
