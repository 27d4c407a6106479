/*
 * Asks the checkWord endpoint for the lexicon file's address, sending the token, the app's
 * database version and how many lexicon rows are already stored. The answer is compared with the
 * address saved in DowmFileTable under the mark "WordFile". If no address is saved, or the new one
 * differs, the file is downloaded on a worker thread. Its JSON array is stored as LexiconTable
 * rows, and only then is the new address saved. The caller's Handler learns the outcome through
 * arg1.
 */
package com.lanvano.jxpowerword.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.LexiconNumBean;
import com.lanvano.jxpowerword.bean.dao.DowmFileTable;
import com.lanvano.jxpowerword.bean.dao.LexiconTable;
import com.lanvano.jxpowerword.dao.DowmFileTableDao;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更新词库：启动时（MainActivity）和添加计划（AddPlanActivity）都调用。
 * Every outcome reaches the handler: arg1 is 1 after a successful import, 2 after a failed one, and
 * 0 when nothing was downloaded (the file is unchanged, or the check failed).
 */
public class UpdateWordUtil {

    public static void upDataWord(final Context context, final Handler handler) {
        Map<String, String> map = new HashMap<>();
        // "-1" is sent when no token has been saved yet.
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        // The count comes from loading the whole lexicon table and taking the list's size, so the
        // cost grows with the lexicon.
        map.put("wordCount", MyApplication.getDaoInstant().getLexiconTableDao().queryBuilder().list().size() + "");
        new HttpBuilder("api/student/checkWord", context).params(map).tag(context).success(new Success() {
            @Override
            public void Success(int requestCode, String Data, String Msg) {
                LexiconNumBean lexiconNumBean = GsonUtil.GsonToBean(Data, LexiconNumBean.class);
                // Only the first "WordFile" row is ever read or updated, so any later rows with
                // the same mark are ignored.
                List<DowmFileTable> dowmFileTables = MyApplication.getDaoInstant().getDowmFileTableDao().queryBuilder().where(DowmFileTableDao.Properties.Mark.eq("WordFile")).list();
                if (dowmFileTables.size() == 0) {
                    if (!TextUtils.isEmpty(lexiconNumBean.getDownloadUrl())) {
                        getDownFile(lexiconNumBean.getDownloadUrl(), handler);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    String fileName = dowmFileTables.get(0).getFileName();
                    // Stored names are saved with backslashes turned into slashes, so the server's
                    // address gets the same treatment before comparing. For example, "a\b.json"
                    // from the server matches a stored "a/b.json" and sends 0.
                    if (!TextUtils.isEmpty(lexiconNumBean.getDownloadUrl()) && !fileName.equals(lexiconNumBean.getDownloadUrl().replace("\\", "/"))) {
                        getDownFile(lexiconNumBean.getDownloadUrl(), handler);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        }).error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
            @Override
            public void Error(int errorCode, String Data, String Msg) {
                handler.sendEmptyMessage(0);
            }
        }).post();
    }

    private static void getDownFile(final String downFile, final Handler handler) {
        // The download and import run on a new thread because Android forbids network access on
        // the main thread. The Handler then delivers the result on its own looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL infoUrl;
                final StringBuilder builder = new StringBuilder();
                final List<LexiconTable> topicBeans = new ArrayList<>();
                BufferedReader vReaders = null;
                try {
                    infoUrl = new URL(downFile.replace("\\", "/"));
                    vReaders = new BufferedReader(new InputStreamReader(infoUrl.openStream(), "UTF-8"));
                    String line;
                    // Lines are joined without separators, so the file's JSON must not depend on
                    // its line breaks.
                    while ((line = vReaders.readLine()) != null) {
                        builder.append(line);
                    }
                    GsonUtil.jsonArrayToList(builder.toString(), topicBeans, LexiconTable.class);
                    // Rows with an existing key are replaced, so importing the same file twice
                    // adds no duplicates. Rows that are missing from the new file are kept.
                    MyApplication.getDaoInstant().getLexiconTableDao().insertOrReplaceInTx(topicBeans);

                    // The address is saved only after the rows are stored. If parsing or inserting
                    // throws, the old address stays, and the next check downloads again.
                    List<DowmFileTable> dowmFileTables = MyApplication.getDaoInstant().getDowmFileTableDao().queryBuilder().where(DowmFileTableDao.Properties.Mark.eq("WordFile")).list();
                    if (dowmFileTables.size() == 0) {
                        DowmFileTable dowmFileTable = new DowmFileTable();
                        dowmFileTable.setFileName(downFile.replace("\\", "/"));
                        dowmFileTable.setMark("WordFile");
                        MyApplication.getDaoInstant().getDowmFileTableDao().insert(dowmFileTable);
                    } else {
                        dowmFileTables.get(0).setFileName(downFile.replace("\\", "/"));
                        MyApplication.getDaoInstant().getDowmFileTableDao().update(dowmFileTables.get(0));
                    }

                    Message msg = new Message();
                    msg.arg1 = 1;
                    handler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.arg1 = 2;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.arg1 = 2;
                    handler.sendMessage(msg);
                } finally {
                    // If closing the reader fails, arg1 = 2 is reported as well.
                    try {
                        if (vReaders != null) {
                            vReaders.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }
}
