/*
 * Builds one database session that holds a DAO for each of twenty entity tables, all working over
 * one Database handle. The constructor runs four steps for each table. It copies the table's
 * DaoConfig from the supplied map, gives the copy an identity scope of the requested type, creates
 * the DAO over that copy with this session as owner, and registers the DAO under its entity class
 * so the inherited generic methods can find it. clear() empties every copy's identity scope, and
 * the getters hand out the DAOs built once in the constructor.
 */
package com.lanvano.jxpowerword.dao;

import com.lanvano.jxpowerword.bean.dao.DowmFileTable;
import com.lanvano.jxpowerword.bean.dao.EXAnswer;
import com.lanvano.jxpowerword.bean.dao.EXOptions;
import com.lanvano.jxpowerword.bean.dao.EXTSelectTopic;
import com.lanvano.jxpowerword.bean.dao.EXTopic;
import com.lanvano.jxpowerword.bean.dao.EXTopicOptions;
import com.lanvano.jxpowerword.bean.dao.Judge;
import com.lanvano.jxpowerword.bean.dao.LexiconTable;
import com.lanvano.jxpowerword.bean.dao.Listen;
import com.lanvano.jxpowerword.bean.dao.Lyric;
import com.lanvano.jxpowerword.bean.dao.Multi;
import com.lanvano.jxpowerword.bean.dao.Read;
import com.lanvano.jxpowerword.bean.dao.ReadWordTable;
import com.lanvano.jxpowerword.bean.dao.ReadWordTemporaryTable;
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.bean.dao.Single;
import com.lanvano.jxpowerword.bean.dao.Translate;
import com.lanvano.jxpowerword.bean.dao.Word;
import com.lanvano.jxpowerword.bean.dao.WordTable;
import com.lanvano.jxpowerword.bean.dao.Write;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of each table's configuration. Each DAO below is built on one
     * of them, so the identity scope emptied in clear() is the one that DAO actually uses.
     */
    private final DaoConfig dowmFileTableDaoConfig;
    private final DaoConfig eXAnswerDaoConfig;
    private final DaoConfig eXOptionsDaoConfig;
    private final DaoConfig eXTopicDaoConfig;
    private final DaoConfig eXTopicOptionsDaoConfig;
    private final DaoConfig eXTSelectTopicDaoConfig;
    private final DaoConfig judgeDaoConfig;
    private final DaoConfig lexiconTableDaoConfig;
    private final DaoConfig listenDaoConfig;
    private final DaoConfig lyricDaoConfig;
    private final DaoConfig multiDaoConfig;
    private final DaoConfig readDaoConfig;
    private final DaoConfig readWordTableDaoConfig;
    private final DaoConfig readWordTemporaryTableDaoConfig;
    private final DaoConfig resultDaoConfig;
    private final DaoConfig singleDaoConfig;
    private final DaoConfig translateDaoConfig;
    private final DaoConfig wordDaoConfig;
    private final DaoConfig wordTableDaoConfig;
    private final DaoConfig writeDaoConfig;

    /**
     * Each DAO is created once in the constructor and returned unchanged by its getter for the
     * life of the session.
     */
    private final DowmFileTableDao dowmFileTableDao;
    private final EXAnswerDao eXAnswerDao;
    private final EXOptionsDao eXOptionsDao;
    private final EXTopicDao eXTopicDao;
    private final EXTopicOptionsDao eXTopicOptionsDao;
    private final EXTSelectTopicDao eXTSelectTopicDao;
    private final JudgeDao judgeDao;
    private final LexiconTableDao lexiconTableDao;
    private final ListenDao listenDao;
    private final LyricDao lyricDao;
    private final MultiDao multiDao;
    private final ReadDao readDao;
    private final ReadWordTableDao readWordTableDao;
    private final ReadWordTemporaryTableDao readWordTemporaryTableDao;
    private final ResultDao resultDao;
    private final SingleDao singleDao;
    private final TranslateDao translateDao;
    private final WordDao wordDao;
    private final WordTableDao wordTableDao;
    private final WriteDao writeDao;

    /**
     * The map must contain an entry for every DAO class used below. A missing key makes get return
     * null, and the clone call that follows then throws NullPointerException before any session
     * exists.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Every DAO of this session reads and writes through the Database passed to the superclass
        // here.
        super(db);

        // Cloning before initIdentityScope leaves the map's entry untouched, so two sessions built
        // from the same map each get their own identity scope. With IdentityScopeType.Session,
        // loaded entities are cached by key; with None, no cache is kept.
        dowmFileTableDaoConfig = daoConfigMap.get(DowmFileTableDao.class).clone();
        dowmFileTableDaoConfig.initIdentityScope(type);

        eXAnswerDaoConfig = daoConfigMap.get(EXAnswerDao.class).clone();
        eXAnswerDaoConfig.initIdentityScope(type);

        eXOptionsDaoConfig = daoConfigMap.get(EXOptionsDao.class).clone();
        eXOptionsDaoConfig.initIdentityScope(type);

        eXTopicDaoConfig = daoConfigMap.get(EXTopicDao.class).clone();
        eXTopicDaoConfig.initIdentityScope(type);

        eXTopicOptionsDaoConfig = daoConfigMap.get(EXTopicOptionsDao.class).clone();
        eXTopicOptionsDaoConfig.initIdentityScope(type);

        eXTSelectTopicDaoConfig = daoConfigMap.get(EXTSelectTopicDao.class).clone();
        eXTSelectTopicDaoConfig.initIdentityScope(type);

        judgeDaoConfig = daoConfigMap.get(JudgeDao.class).clone();
        judgeDaoConfig.initIdentityScope(type);

        lexiconTableDaoConfig = daoConfigMap.get(LexiconTableDao.class).clone();
        lexiconTableDaoConfig.initIdentityScope(type);

        listenDaoConfig = daoConfigMap.get(ListenDao.class).clone();
        listenDaoConfig.initIdentityScope(type);

        lyricDaoConfig = daoConfigMap.get(LyricDao.class).clone();
        lyricDaoConfig.initIdentityScope(type);

        multiDaoConfig = daoConfigMap.get(MultiDao.class).clone();
        multiDaoConfig.initIdentityScope(type);

        readDaoConfig = daoConfigMap.get(ReadDao.class).clone();
        readDaoConfig.initIdentityScope(type);

        readWordTableDaoConfig = daoConfigMap.get(ReadWordTableDao.class).clone();
        readWordTableDaoConfig.initIdentityScope(type);

        readWordTemporaryTableDaoConfig = daoConfigMap.get(ReadWordTemporaryTableDao.class).clone();
        readWordTemporaryTableDaoConfig.initIdentityScope(type);

        resultDaoConfig = daoConfigMap.get(ResultDao.class).clone();
        resultDaoConfig.initIdentityScope(type);

        singleDaoConfig = daoConfigMap.get(SingleDao.class).clone();
        singleDaoConfig.initIdentityScope(type);

        translateDaoConfig = daoConfigMap.get(TranslateDao.class).clone();
        translateDaoConfig.initIdentityScope(type);

        wordDaoConfig = daoConfigMap.get(WordDao.class).clone();
        wordDaoConfig.initIdentityScope(type);

        wordTableDaoConfig = daoConfigMap.get(WordTableDao.class).clone();
        wordTableDaoConfig.initIdentityScope(type);

        writeDaoConfig = daoConfigMap.get(WriteDao.class).clone();
        writeDaoConfig.initIdentityScope(type);

        // The configs must be cloned and scoped before this point, because each DAO takes its
        // identity scope from its config when it is built. Passing this gives each DAO its owning
        // session while the constructor is still running.
        dowmFileTableDao = new DowmFileTableDao(dowmFileTableDaoConfig, this);
        eXAnswerDao = new EXAnswerDao(eXAnswerDaoConfig, this);
        eXOptionsDao = new EXOptionsDao(eXOptionsDaoConfig, this);
        eXTopicDao = new EXTopicDao(eXTopicDaoConfig, this);
        eXTopicOptionsDao = new EXTopicOptionsDao(eXTopicOptionsDaoConfig, this);
        eXTSelectTopicDao = new EXTSelectTopicDao(eXTSelectTopicDaoConfig, this);
        judgeDao = new JudgeDao(judgeDaoConfig, this);
        lexiconTableDao = new LexiconTableDao(lexiconTableDaoConfig, this);
        listenDao = new ListenDao(listenDaoConfig, this);
        lyricDao = new LyricDao(lyricDaoConfig, this);
        multiDao = new MultiDao(multiDaoConfig, this);
        readDao = new ReadDao(readDaoConfig, this);
        readWordTableDao = new ReadWordTableDao(readWordTableDaoConfig, this);
        readWordTemporaryTableDao = new ReadWordTemporaryTableDao(readWordTemporaryTableDaoConfig, this);
        resultDao = new ResultDao(resultDaoConfig, this);
        singleDao = new SingleDao(singleDaoConfig, this);
        translateDao = new TranslateDao(translateDaoConfig, this);
        wordDao = new WordDao(wordDaoConfig, this);
        wordTableDao = new WordTableDao(wordTableDaoConfig, this);
        writeDao = new WriteDao(writeDaoConfig, this);

        // Registration maps each entity class to its DAO, so generic session calls such as
        // insert(entity) pick the DAO by the object's class. An entity class left unregistered
        // cannot be handled through those generic calls.
        registerDao(DowmFileTable.class, dowmFileTableDao);
        registerDao(EXAnswer.class, eXAnswerDao);
        registerDao(EXOptions.class, eXOptionsDao);
        registerDao(EXTopic.class, eXTopicDao);
        registerDao(EXTopicOptions.class, eXTopicOptionsDao);
        registerDao(EXTSelectTopic.class, eXTSelectTopicDao);
        registerDao(Judge.class, judgeDao);
        registerDao(LexiconTable.class, lexiconTableDao);
        registerDao(Listen.class, listenDao);
        registerDao(Lyric.class, lyricDao);
        registerDao(Multi.class, multiDao);
        registerDao(Read.class, readDao);
        registerDao(ReadWordTable.class, readWordTableDao);
        registerDao(ReadWordTemporaryTable.class, readWordTemporaryTableDao);
        registerDao(Result.class, resultDao);
        registerDao(Single.class, singleDao);
        registerDao(Translate.class, translateDao);
        registerDao(Word.class, wordDao);
        registerDao(WordTable.class, wordTableDao);
        registerDao(Write.class, writeDao);
    }
    
    /**
     * Drops cached entities from every table's identity scope without touching the database. Later
     * loads then build fresh objects from the stored rows instead of returning instances handed
     * out earlier; objects callers already hold keep their current field values.
     */
    public void clear() {
        dowmFileTableDaoConfig.clearIdentityScope();
        eXAnswerDaoConfig.clearIdentityScope();
        eXOptionsDaoConfig.clearIdentityScope();
        eXTopicDaoConfig.clearIdentityScope();
        eXTopicOptionsDaoConfig.clearIdentityScope();
        eXTSelectTopicDaoConfig.clearIdentityScope();
        judgeDaoConfig.clearIdentityScope();
        lexiconTableDaoConfig.clearIdentityScope();
        listenDaoConfig.clearIdentityScope();
        lyricDaoConfig.clearIdentityScope();
        multiDaoConfig.clearIdentityScope();
        readDaoConfig.clearIdentityScope();
        readWordTableDaoConfig.clearIdentityScope();
        readWordTemporaryTableDaoConfig.clearIdentityScope();
        resultDaoConfig.clearIdentityScope();
        singleDaoConfig.clearIdentityScope();
        translateDaoConfig.clearIdentityScope();
        wordDaoConfig.clearIdentityScope();
        wordTableDaoConfig.clearIdentityScope();
        writeDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance on every call, so state kept by a DAO, such as its
     * identity scope, is shared by all callers of this session.
     */
    public DowmFileTableDao getDowmFileTableDao() {
        return dowmFileTableDao;
    }

    public EXAnswerDao getEXAnswerDao() {
        return eXAnswerDao;
    }

    public EXOptionsDao getEXOptionsDao() {
        return eXOptionsDao;
    }

    public EXTopicDao getEXTopicDao() {
        return eXTopicDao;
    }

    public EXTopicOptionsDao getEXTopicOptionsDao() {
        return eXTopicOptionsDao;
    }

    public EXTSelectTopicDao getEXTSelectTopicDao() {
        return eXTSelectTopicDao;
    }

    public JudgeDao getJudgeDao() {
        return judgeDao;
    }

    public LexiconTableDao getLexiconTableDao() {
        return lexiconTableDao;
    }

    public ListenDao getListenDao() {
        return listenDao;
    }

    public LyricDao getLyricDao() {
        return lyricDao;
    }

    public MultiDao getMultiDao() {
        return multiDao;
    }

    public ReadDao getReadDao() {
        return readDao;
    }

    public ReadWordTableDao getReadWordTableDao() {
        return readWordTableDao;
    }

    public ReadWordTemporaryTableDao getReadWordTemporaryTableDao() {
        return readWordTemporaryTableDao;
    }

    public ResultDao getResultDao() {
        return resultDao;
    }

    public SingleDao getSingleDao() {
        return singleDao;
    }

    public TranslateDao getTranslateDao() {
        return translateDao;
    }

    public WordDao getWordDao() {
        return wordDao;
    }

    public WordTableDao getWordTableDao() {
        return wordTableDao;
    }

    public WriteDao getWriteDao() {
        return writeDao;
    }

}
