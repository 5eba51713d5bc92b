/*
 * Saves and loads chat-thread rows in the SQLite table ThreadChatV2 through Room. Inserts go
 * through one insertion adapter that binds 31 entity values in a fixed column order and replaces
 * any row they conflict with. The three delete methods each reuse a shared compiled statement:
 * acquire it, bind it, run it in a transaction, then release it. getThreads selects the rows with
 * one isshop value, newest lastMessageTimestamp first, and turns each cursor row into an entity
 * through a private converter. Every public method blocks the calling thread and first asserts
 * that it is not inside a suspending transaction.
 */
package solnoria.com.core_app.data.local.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import solnoria.com.core_app.data.model.chatv2.ThreadChatV2;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything the class needs is built once in the constructor from the given database, so one
 * instance can serve repeated calls without rebuilding SQL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ThreadChatDao_Impl implements ThreadChatDao {
  // Used by every method to check the transaction context, to open and close transactions and to
  // run the select.
  private final RoomDatabase __db;

  // Turns ThreadChatV2 objects into INSERT OR REPLACE executions. Column order and bind indices
  // are defined together in the anonymous subclass below.
  private final EntityInsertionAdapter<ThreadChatV2> __insertionAdapterOfThreadChatV2;

  // A SharedSQLiteStatement hands out one cached compiled statement through acquire and takes it
  // back through release, so each delete method must release what it acquires.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRole;

  public ThreadChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThreadChatV2 = new EntityInsertionAdapter<ThreadChatV2>(__db) {
      @Override
      public String createQuery() {
        // Placeholder n maps to the n-th listed column, and bind below uses indices 1 to 31 in
        // this same order. Adding, removing or reordering a column means changing both this list
        // and every later bind index. OR REPLACE means an insert that clashes with an existing key
        // or unique value overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `ThreadChatV2` (`id`,`userID`,`avatar`,`background`,`lastSender`,`nameThread`,`requesterID`,`time`,`text`,`type`,`typeData`,`isshopRequester`,`isgroup`,`statusCall`,`countMessage`,`status`,`acceptRequest`,`secret`,`threadIdSecret`,`admin`,`totalMember`,`lastSenderName`,`timeUser`,`secretAvatar`,`secretName`,`lastMessageId`,`isshopLastSender`,`lastMessageTimestamp`,`isshop`,`textDesc`,`listTagJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadChatV2 value) {
        // Each boxed or reference getter is checked first: null binds SQL NULL, and any other
        // value binds as text or as a 64-bit integer.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserID() == null) {
          stmt.bindNull(2);
        } else {
          // The Long is unboxed here, which is safe only because the null case was handled just
          // above.
          stmt.bindLong(2, value.getUserID());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBackground());
        }
        if (value.getLastSender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getLastSender());
        }
        if (value.getNameThread() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNameThread());
        }
        if (value.getRequesterID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getRequesterID());
        }
        if (value.getTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTime());
        }
        if (value.getText() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getText());
        }
        if (value.getType() == null) {
          stmt.bindNull(10);
        } else {
          // Integer values such as type are unboxed and widened to long, since the statement has
          // only a long binder for integers.
          stmt.bindLong(10, value.getType());
        }
        if (value.getTypeData() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTypeData());
        }
        if (value.getIsshopRequester() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getIsshopRequester());
        }
        if (value.getIsgroup() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getIsgroup());
        }
        if (value.getStatusCall() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getStatusCall());
        }
        if (value.getCountMessage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCountMessage());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getStatus());
        }
        if (value.getAcceptRequest() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAcceptRequest());
        }
        // secret has no null check, so this column always receives a number from this adapter. A
        // null boxed value here would throw on unboxing.
        stmt.bindLong(18, value.getSecret());
        if (value.getThreadIdSecret() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getThreadIdSecret());
        }
        if (value.getAdmin() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getAdmin());
        }
        if (value.getTotalMember() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getTotalMember());
        }
        if (value.getLastSenderName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLastSenderName());
        }
        if (value.getTimeUser() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getTimeUser());
        }
        if (value.getSecretAvatar() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSecretAvatar());
        }
        if (value.getSecretName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSecretName());
        }
        if (value.getLastMessageId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLastMessageId());
        }
        if (value.getIsshopLastSender() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getIsshopLastSender());
        }
        // lastMessageTimestamp and isshop are also bound without null checks. These are the two
        // columns getThreads sorts and filters on, so inserts through this adapter never leave
        // them NULL.
        stmt.bindLong(28, value.getLastMessageTimestamp());
        stmt.bindLong(29, value.getIsshop());
        if (value.getTextDesc() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getTextDesc());
        }
        if (value.getListTagJson() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getListTagJson());
        }
      }
    };
    // Deletes at most the rows whose id equals the bound value. The single placeholder is filled
    // by deleteById.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ThreadChatV2 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ThreadChatV2";
        return _query;
      }
    };
    // Filters on the same isshop column that getThreads uses, so deleteByRole(r) clears exactly
    // the set getThreads(r) would return.
    this.__preparedStmtOfDeleteByRole = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ThreadChatV2 WHERE isshop = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ThreadChatV2... threads) {
    // Throws if the caller is inside a suspending transaction, where this blocking call would not
    // belong.
    __db.assertNotSuspendingTransaction();
    // All entities in the varargs array are written in one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the rows already written.
    // An empty array commits a transaction that writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfThreadChatV2.insert(threads);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful was reached; otherwise it rolls
      // back, and the finally block makes sure the transaction is always closed.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction opens. Index 1 is the only
    // placeholder in the DELETE.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null id binds NULL. In SQL, "id = NULL" is never true, so deleteById(null) removes no rows
    // rather than failing.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing inside finally returns the shared statement even when the delete throws;
      // otherwise later deleteById calls could not reuse the cached statement.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No arguments are bound. Every row is removed whatever its isshop value, in one committed
    // transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByRole(final int role) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRole.acquire();
    int _argIndex = 1;
    // The int role is widened to long. For example, deleteByRole(1) removes every row whose isshop
    // is 1 and leaves rows with 0 untouched.
    _stmt.bindLong(_argIndex, role);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRole.release(_stmt);
    }
  }

  @Override
  public List<ThreadChatV2> getThreads(final int role) {
    // DESC on lastMessageTimestamp puts the largest timestamp first. Rows with equal timestamps
    // have no defined order among themselves.
    final String _sql = "SELECT * FROM ThreadChatV2 WHERE isshop = ? ORDER BY lastMessageTimestamp DESC";
    // Takes a reusable query object sized for one bound argument. It is handed back through
    // release in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, role);
    __db.assertNotSuspendingTransaction();
    // Runs the select directly on the calling thread, with no cursor copy and no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the cursor's row count. A role with no rows gives an empty list,
      // never null.
      List<ThreadChatV2> _result = new ArrayList<ThreadChatV2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ThreadChatV2 _item;
        // One new entity is built per row. The converter repeats its column-name lookups for every
        // row.
        _item = __entityCursorConverter_solnoriaComCoreAppDataModelChatv2ThreadChatV2(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and both steps run even if
      // converting a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Column positions are found by name rather than fixed index. getColumnIndex returns -1 for an
  // absent column, and each block below then skips its setter, so that field keeps whatever the
  // no-argument constructor gave it.
  private ThreadChatV2 __entityCursorConverter_solnoriaComCoreAppDataModelChatv2ThreadChatV2(
      final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfUserID = cursor.getColumnIndex("userID");
    final int _cursorIndexOfAvatar = cursor.getColumnIndex("avatar");
    final int _cursorIndexOfBackground = cursor.getColumnIndex("background");
    final int _cursorIndexOfLastSender = cursor.getColumnIndex("lastSender");
    final int _cursorIndexOfNameThread = cursor.getColumnIndex("nameThread");
    final int _cursorIndexOfRequesterID = cursor.getColumnIndex("requesterID");
    final int _cursorIndexOfTime = cursor.getColumnIndex("time");
    final int _cursorIndexOfText = cursor.getColumnIndex("text");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfTypeData = cursor.getColumnIndex("typeData");
    final int _cursorIndexOfIsshopRequester = cursor.getColumnIndex("isshopRequester");
    final int _cursorIndexOfIsgroup = cursor.getColumnIndex("isgroup");
    final int _cursorIndexOfStatusCall = cursor.getColumnIndex("statusCall");
    final int _cursorIndexOfCountMessage = cursor.getColumnIndex("countMessage");
    final int _cursorIndexOfStatus = cursor.getColumnIndex("status");
    final int _cursorIndexOfAcceptRequest = cursor.getColumnIndex("acceptRequest");
    final int _cursorIndexOfSecret = cursor.getColumnIndex("secret");
    final int _cursorIndexOfThreadIdSecret = cursor.getColumnIndex("threadIdSecret");
    final int _cursorIndexOfAdmin = cursor.getColumnIndex("admin");
    final int _cursorIndexOfTotalMember = cursor.getColumnIndex("totalMember");
    final int _cursorIndexOfLastSenderName = cursor.getColumnIndex("lastSenderName");
    final int _cursorIndexOfTimeUser = cursor.getColumnIndex("timeUser");
    final int _cursorIndexOfSecretAvatar = cursor.getColumnIndex("secretAvatar");
    final int _cursorIndexOfSecretName = cursor.getColumnIndex("secretName");
    final int _cursorIndexOfLastMessageId = cursor.getColumnIndex("lastMessageId");
    final int _cursorIndexOfIsshopLastSender = cursor.getColumnIndex("isshopLastSender");
    final int _cursorIndexOfLastMessageTimestamp = cursor.getColumnIndex("lastMessageTimestamp");
    final int _cursorIndexOfIsshop = cursor.getColumnIndex("isshop");
    final int _cursorIndexOfTextDesc = cursor.getColumnIndex("textDesc");
    final int _cursorIndexOfListTagJson = cursor.getColumnIndex("listTagJson");
    // Fields are set only through setters, one for each column the cursor contains.
    final ThreadChatV2 _item = new ThreadChatV2();
    if (_cursorIndexOfId != -1) {
      final String _tmpId;
      // getString returns null for SQL NULL, so text columns need no separate isNull check.
      _tmpId = cursor.getString(_cursorIndexOfId);
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfUserID != -1) {
      final Long _tmpUserID;
      // Boxed numeric fields check isNull first because getLong and getInt return 0 for NULL.
      // Without the check, a stored NULL userID would come back as 0 instead of null.
      if (cursor.isNull(_cursorIndexOfUserID)) {
        _tmpUserID = null;
      } else {
        _tmpUserID = cursor.getLong(_cursorIndexOfUserID);
      }
      _item.setUserID(_tmpUserID);
    }
    if (_cursorIndexOfAvatar != -1) {
      final String _tmpAvatar;
      _tmpAvatar = cursor.getString(_cursorIndexOfAvatar);
      _item.setAvatar(_tmpAvatar);
    }
    if (_cursorIndexOfBackground != -1) {
      final String _tmpBackground;
      _tmpBackground = cursor.getString(_cursorIndexOfBackground);
      _item.setBackground(_tmpBackground);
    }
    if (_cursorIndexOfLastSender != -1) {
      final Long _tmpLastSender;
      if (cursor.isNull(_cursorIndexOfLastSender)) {
        _tmpLastSender = null;
      } else {
        _tmpLastSender = cursor.getLong(_cursorIndexOfLastSender);
      }
      _item.setLastSender(_tmpLastSender);
    }
    if (_cursorIndexOfNameThread != -1) {
      final String _tmpNameThread;
      _tmpNameThread = cursor.getString(_cursorIndexOfNameThread);
      _item.setNameThread(_tmpNameThread);
    }
    if (_cursorIndexOfRequesterID != -1) {
      final Long _tmpRequesterID;
      if (cursor.isNull(_cursorIndexOfRequesterID)) {
        _tmpRequesterID = null;
      } else {
        _tmpRequesterID = cursor.getLong(_cursorIndexOfRequesterID);
      }
      _item.setRequesterID(_tmpRequesterID);
    }
    if (_cursorIndexOfTime != -1) {
      final String _tmpTime;
      _tmpTime = cursor.getString(_cursorIndexOfTime);
      _item.setTime(_tmpTime);
    }
    if (_cursorIndexOfText != -1) {
      final String _tmpText;
      _tmpText = cursor.getString(_cursorIndexOfText);
      _item.setText(_tmpText);
    }
    if (_cursorIndexOfType != -1) {
      final Integer _tmpType;
      if (cursor.isNull(_cursorIndexOfType)) {
        _tmpType = null;
      } else {
        _tmpType = cursor.getInt(_cursorIndexOfType);
      }
      _item.setType(_tmpType);
    }
    if (_cursorIndexOfTypeData != -1) {
      final String _tmpTypeData;
      _tmpTypeData = cursor.getString(_cursorIndexOfTypeData);
      _item.setTypeData(_tmpTypeData);
    }
    if (_cursorIndexOfIsshopRequester != -1) {
      final Integer _tmpIsshopRequester;
      if (cursor.isNull(_cursorIndexOfIsshopRequester)) {
        _tmpIsshopRequester = null;
      } else {
        _tmpIsshopRequester = cursor.getInt(_cursorIndexOfIsshopRequester);
      }
      _item.setIsshopRequester(_tmpIsshopRequester);
    }
    if (_cursorIndexOfIsgroup != -1) {
      final Integer _tmpIsgroup;
      if (cursor.isNull(_cursorIndexOfIsgroup)) {
        _tmpIsgroup = null;
      } else {
        _tmpIsgroup = cursor.getInt(_cursorIndexOfIsgroup);
      }
      _item.setIsgroup(_tmpIsgroup);
    }
    if (_cursorIndexOfStatusCall != -1) {
      final Integer _tmpStatusCall;
      if (cursor.isNull(_cursorIndexOfStatusCall)) {
        _tmpStatusCall = null;
      } else {
        _tmpStatusCall = cursor.getInt(_cursorIndexOfStatusCall);
      }
      _item.setStatusCall(_tmpStatusCall);
    }
    if (_cursorIndexOfCountMessage != -1) {
      final Integer _tmpCountMessage;
      if (cursor.isNull(_cursorIndexOfCountMessage)) {
        _tmpCountMessage = null;
      } else {
        _tmpCountMessage = cursor.getInt(_cursorIndexOfCountMessage);
      }
      _item.setCountMessage(_tmpCountMessage);
    }
    if (_cursorIndexOfStatus != -1) {
      final Integer _tmpStatus;
      if (cursor.isNull(_cursorIndexOfStatus)) {
        _tmpStatus = null;
      } else {
        _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
      }
      _item.setStatus(_tmpStatus);
    }
    if (_cursorIndexOfAcceptRequest != -1) {
      final String _tmpAcceptRequest;
      _tmpAcceptRequest = cursor.getString(_cursorIndexOfAcceptRequest);
      _item.setAcceptRequest(_tmpAcceptRequest);
    }
    // secret is read as a primitive int with no isNull check, so a NULL in this column comes back
    // as 0.
    if (_cursorIndexOfSecret != -1) {
      final int _tmpSecret;
      _tmpSecret = cursor.getInt(_cursorIndexOfSecret);
      _item.setSecret(_tmpSecret);
    }
    if (_cursorIndexOfThreadIdSecret != -1) {
      final String _tmpThreadIdSecret;
      _tmpThreadIdSecret = cursor.getString(_cursorIndexOfThreadIdSecret);
      _item.setThreadIdSecret(_tmpThreadIdSecret);
    }
    if (_cursorIndexOfAdmin != -1) {
      final Integer _tmpAdmin;
      if (cursor.isNull(_cursorIndexOfAdmin)) {
        _tmpAdmin = null;
      } else {
        _tmpAdmin = cursor.getInt(_cursorIndexOfAdmin);
      }
      _item.setAdmin(_tmpAdmin);
    }
    if (_cursorIndexOfTotalMember != -1) {
      final Integer _tmpTotalMember;
      if (cursor.isNull(_cursorIndexOfTotalMember)) {
        _tmpTotalMember = null;
      } else {
        _tmpTotalMember = cursor.getInt(_cursorIndexOfTotalMember);
      }
      _item.setTotalMember(_tmpTotalMember);
    }
    if (_cursorIndexOfLastSenderName != -1) {
      final String _tmpLastSenderName;
      _tmpLastSenderName = cursor.getString(_cursorIndexOfLastSenderName);
      _item.setLastSenderName(_tmpLastSenderName);
    }
    if (_cursorIndexOfTimeUser != -1) {
      final Long _tmpTimeUser;
      if (cursor.isNull(_cursorIndexOfTimeUser)) {
        _tmpTimeUser = null;
      } else {
        _tmpTimeUser = cursor.getLong(_cursorIndexOfTimeUser);
      }
      _item.setTimeUser(_tmpTimeUser);
    }
    if (_cursorIndexOfSecretAvatar != -1) {
      final String _tmpSecretAvatar;
      _tmpSecretAvatar = cursor.getString(_cursorIndexOfSecretAvatar);
      _item.setSecretAvatar(_tmpSecretAvatar);
    }
    if (_cursorIndexOfSecretName != -1) {
      final String _tmpSecretName;
      _tmpSecretName = cursor.getString(_cursorIndexOfSecretName);
      _item.setSecretName(_tmpSecretName);
    }
    if (_cursorIndexOfLastMessageId != -1) {
      final String _tmpLastMessageId;
      _tmpLastMessageId = cursor.getString(_cursorIndexOfLastMessageId);
      _item.setLastMessageId(_tmpLastMessageId);
    }
    if (_cursorIndexOfIsshopLastSender != -1) {
      final Integer _tmpIsshopLastSender;
      if (cursor.isNull(_cursorIndexOfIsshopLastSender)) {
        _tmpIsshopLastSender = null;
      } else {
        _tmpIsshopLastSender = cursor.getInt(_cursorIndexOfIsshopLastSender);
      }
      _item.setIsshopLastSender(_tmpIsshopLastSender);
    }
    if (_cursorIndexOfLastMessageTimestamp != -1) {
      final long _tmpLastMessageTimestamp;
      // lastMessageTimestamp is read as a primitive long, so a NULL here would surface as 0 and
      // such a thread would sort last in getThreads.
      _tmpLastMessageTimestamp = cursor.getLong(_cursorIndexOfLastMessageTimestamp);
      _item.setLastMessageTimestamp(_tmpLastMessageTimestamp);
    }
    if (_cursorIndexOfIsshop != -1) {
      final int _tmpIsshop;
      // isshop is also primitive, so a NULL reads back as 0, even though the SQL filter "isshop =
      // 0" in getThreads would not match that NULL row.
      _tmpIsshop = cursor.getInt(_cursorIndexOfIsshop);
      _item.setIsshop(_tmpIsshop);
    }
    if (_cursorIndexOfTextDesc != -1) {
      final String _tmpTextDesc;
      _tmpTextDesc = cursor.getString(_cursorIndexOfTextDesc);
      _item.setTextDesc(_tmpTextDesc);
    }
    if (_cursorIndexOfListTagJson != -1) {
      final String _tmpListTagJson;
      _tmpListTagJson = cursor.getString(_cursorIndexOfListTagJson);
      // listTagJson is copied through as the stored string. Nothing here parses or checks it.
      _item.setListTagJson(_tmpListTagJson);
    }
    return _item;
  }
}
