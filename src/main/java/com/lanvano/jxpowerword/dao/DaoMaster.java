/*
 * Builds and manages the schema of twenty entity tables. The static createAllTables and
 * dropAllTables run each DAO's CREATE or DROP from a fixed list. The constructor registers the
 * same twenty DAO classes with the base master, so it holds one config per table, and newSession
 * hands that config map and the database to a DaoSession. The nested OpenHelper creates every
 * table when Android first builds the database file, and DevOpenHelper upgrades by dropping and
 * recreating them. The three lists must name the same DAOs, or a table can exist without a DAO, or
 * a DAO without a table.
 */
package com.lanvano.jxpowerword.dao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helper. Raising it makes Android call onUpgrade on
     * existing databases, which in DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE fails on a table that already exists. With true it
        // is skipped, and its existing columns stay as they are even if the column list below has
        // changed.
        DowmFileTableDao.createTable(db, ifNotExists);
        EXAnswerDao.createTable(db, ifNotExists);
        EXOptionsDao.createTable(db, ifNotExists);
        EXTopicDao.createTable(db, ifNotExists);
        EXTopicOptionsDao.createTable(db, ifNotExists);
        EXTSelectTopicDao.createTable(db, ifNotExists);
        JudgeDao.createTable(db, ifNotExists);
        LexiconTableDao.createTable(db, ifNotExists);
        ListenDao.createTable(db, ifNotExists);
        LyricDao.createTable(db, ifNotExists);
        MultiDao.createTable(db, ifNotExists);
        ReadDao.createTable(db, ifNotExists);
        ReadWordTableDao.createTable(db, ifNotExists);
        ReadWordTemporaryTableDao.createTable(db, ifNotExists);
        ResultDao.createTable(db, ifNotExists);
        SingleDao.createTable(db, ifNotExists);
        TranslateDao.createTable(db, ifNotExists);
        WordDao.createTable(db, ifNotExists);
        WordTableDao.createTable(db, ifNotExists);
        WriteDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, a missing table raises an SQL error and stops the sequence partway,
        // leaving the earlier tables already dropped.
        DowmFileTableDao.dropTable(db, ifExists);
        EXAnswerDao.dropTable(db, ifExists);
        EXOptionsDao.dropTable(db, ifExists);
        EXTopicDao.dropTable(db, ifExists);
        EXTopicOptionsDao.dropTable(db, ifExists);
        EXTSelectTopicDao.dropTable(db, ifExists);
        JudgeDao.dropTable(db, ifExists);
        LexiconTableDao.dropTable(db, ifExists);
        ListenDao.dropTable(db, ifExists);
        LyricDao.dropTable(db, ifExists);
        MultiDao.dropTable(db, ifExists);
        ReadDao.dropTable(db, ifExists);
        ReadWordTableDao.dropTable(db, ifExists);
        ReadWordTemporaryTableDao.dropTable(db, ifExists);
        ResultDao.dropTable(db, ifExists);
        SingleDao.dropTable(db, ifExists);
        TranslateDao.dropTable(db, ifExists);
        WordDao.dropTable(db, ifExists);
        WordTableDao.dropTable(db, ifExists);
        WriteDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        // The base class stores db and the version; newSession later reads that inherited db
        // field.
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig for that class to daoConfigMap. A DAO left out here
        // has no entry in the map handed to every session.
        registerDaoClass(DowmFileTableDao.class);
        registerDaoClass(EXAnswerDao.class);
        registerDaoClass(EXOptionsDao.class);
        registerDaoClass(EXTopicDao.class);
        registerDaoClass(EXTopicOptionsDao.class);
        registerDaoClass(EXTSelectTopicDao.class);
        registerDaoClass(JudgeDao.class);
        registerDaoClass(LexiconTableDao.class);
        registerDaoClass(ListenDao.class);
        registerDaoClass(LyricDao.class);
        registerDaoClass(MultiDao.class);
        registerDaoClass(ReadDao.class);
        registerDaoClass(ReadWordTableDao.class);
        registerDaoClass(ReadWordTemporaryTableDao.class);
        registerDaoClass(ResultDao.class);
        registerDaoClass(SingleDao.class);
        registerDaoClass(TranslateDao.class);
        registerDaoClass(WordDao.class);
        registerDaoClass(WordTableDao.class);
        registerDaoClass(WriteDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope caches loaded entities per session, so loading the same key
        // twice in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the scope. IdentityScopeType.None turns the cache off, so each load
     * builds a new object.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Opens or creates the named file at SCHEMA_VERSION. Android then calls onCreate for a
            // new file, or onUpgrade when the stored version is lower.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false is enough here because onCreate runs only on a fresh database that has
            // no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a table missing from the old schema does not abort the drop.
            // Every row in every table is lost.
            dropAllTables(db, true);
            // Recreates all tables at the new schema so the DAOs find the columns they bind.
            onCreate(db);
        }
    }
}
