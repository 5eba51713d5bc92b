/*
 * Stores chat messages in the `ChatMessage` SQLite table through Room and reads them back,
 * implementing ChatDao. On writes, each ChatMessage is flattened into 58 positional columns of one
 * INSERT OR REPLACE statement, including its nested location, audio recording, quote and message
 * description. On reads, each result row becomes a ChatMessage again through the shared
 * __readChatMessage helper. Each of the four deletes gets a cached compiled statement, binds it,
 * runs it inside a transaction and releases it in a finally block. Live-location, link and tag
 * fields pass through one SolnoriaDatabaseConverter instance as strings, so its to* and from*
 * method pairs decide how those fields survive a round trip.
 */
package solnoria.com.core_app.data.local.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import solnoria.com.core_app.data.local.SolnoriaDatabaseConverter;
import solnoria.com.core_app.data.model.chatv2.ChatAudio;
import solnoria.com.core_app.data.model.chatv2.ChatLocation;
import solnoria.com.core_app.data.model.chatv2.ChatMessage;
import solnoria.com.core_app.data.model.chatv2.Quote;
import solnoria.com.core_app.data.model.chatv2.forward.MessageDescription;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method is blocking and works on the calling thread. Room rejects main-thread access
 * unless the database was built to allow it, so callers are expected to run these calls on a
 * background thread.
 */
public final class ChatDao_Impl implements ChatDao {

  /**
   * Database that every statement runs against. The same instance opens and ends the transactions
   * used by saveMessage and the delete methods.
   */
  private final RoomDatabase __db;

  /**
   * Writes ChatMessage rows. Its column list and the bind indexes in bind() must stay in the same
   * order, so adding a field means changing the column list, the placeholder list and every
   * following bind index together.
   */
  private final EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage;

  /**
   * Single converter shared by writes and reads. toChatLiveLocation, toListLink and toListChatTag
   * turn fields into strings for binding, and fromChatLiveLocation, fromListLink and
   * fromListChatTag rebuild those fields from cursor strings.
   */
  private final SolnoriaDatabaseConverter __solnoriaDatabaseConverter = new SolnoriaDatabaseConverter();

  /**
   * Cached compiled statements for the four deletes. Each call acquires one and releases it
   * afterwards. If a statement is still held, acquire compiles a fresh one instead of reusing the
   * cache.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageSendingByUid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageSending;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageByThreadId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessage;

  public ChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The conflict strategy is REPLACE. When an inserted message collides with a stored row on a
    // key or unique constraint, the old row is deleted and the new one is written. Saving the same
    // message twice therefore leaves one row that holds the latest values.
    this.__insertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        // Columns are bound by position 1 to 58 in bind(): 34 top-level columns, then 21 `quote_`
        // columns, then 3 `message_description` columns. Reordering names here without changing
        // bind() would store values under the wrong columns.
        return "INSERT OR REPLACE INTO `ChatMessage` (`id`,`typeData`,`time`,`threadId`,`isshop`,`isshopRequester`,`isgroup`,`statusCall`,`text`,`fullName`,`avatar`,`ownerID`,`receiverId`,`statusMessage`,`uid`,`nameAlias`,`liveLocation`,`executorName`,`link`,`describeContent`,`listProductJson`,`listEmojiJson`,`listTagJson`,`listImageJson`,`listVideoJson`,`listFileJson`,`tags`,`typeMessageNotify`,`stickyId`,`stickyText`,`latitude`,`longitude`,`audioPath`,`duration`,`quote_ownerID`,`quote_fullName`,`quote_parentId`,`quote_typeData`,`quote_mediaUrl`,`quote_text`,`quote_mime`,`quote_latitude`,`quote_longitude`,`quote_urlFile`,`quote_nameFile`,`quote_fileSize`,`quote_thumbnail`,`quote_urlVideo`,`quote_productId`,`quote_title`,`quote_description`,`quote_image`,`quote_link`,`quote_host`,`quote_tags`,`message_descriptiontext`,`message_descriptionuid`,`message_descriptiontypeData`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTypeData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTypeData());
        }
        stmt.bindLong(3, value.getTime());
        if (value.getThreadId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThreadId());
        }
        stmt.bindLong(5, value.getIsshop());
        stmt.bindLong(6, value.getIsshopRequester());
        stmt.bindLong(7, value.getIsgroup());
        if (value.getStatusCall() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getStatusCall());
        }
        if (value.getText() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getText());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFullName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAvatar());
        }
        if (value.getOwnerID() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getOwnerID());
        }
        if (value.getReceiverId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getReceiverId());
        }
        stmt.bindLong(14, value.getStatusMessage());
        if (value.getUid() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUid());
        }
        if (value.getNameAlias() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNameAlias());
        }
        // liveLocation is stored in the converter's string form. If the converter returns null,
        // the column holds NULL. link at 19 and tags at 27 follow the same pattern.
        final String _tmp = __solnoriaDatabaseConverter.toChatLiveLocation(value.getLiveLocation());
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp);
        }
        if (value.getExecutorName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExecutorName());
        }
        final String _tmp_1 = __solnoriaDatabaseConverter.toListLink(value.getLink());
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_1);
        }
        if (value.getDescribeContent() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDescribeContent());
        }
        if (value.getListProductJson() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getListProductJson());
        }
        if (value.getListEmojiJson() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getListEmojiJson());
        }
        if (value.getListTagJson() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getListTagJson());
        }
        if (value.getListImageJson() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getListImageJson());
        }
        if (value.getListVideoJson() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getListVideoJson());
        }
        if (value.getListFileJson() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getListFileJson());
        }
        final String _tmp_2 = __solnoriaDatabaseConverter.toListChatTag(value.getTags());
        if (_tmp_2 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_2);
        }
        if (value.getTypeMessageNotify() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getTypeMessageNotify());
        }
        if (value.getStickyId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getStickyId());
        }
        if (value.getStickyText() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getStickyText());
        }
        // The location object spans the latitude and longitude columns. A null location stores
        // NULL in both, and on read two NULL columns give back a null location.
        final ChatLocation _tmpLocation = value.getLocation();
        if (_tmpLocation != null) {
          stmt.bindDouble(31, _tmpLocation.getLatitude());
          stmt.bindDouble(32, _tmpLocation.getLongitude());
        } else {
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
        // A recording whose audioPath and duration are both null stores two NULLs.
        // __readChatMessage reads that back as a null recording, not an empty ChatAudio, so an
        // all-null embedded object does not survive a round trip.
        final ChatAudio _tmpRecording = value.getRecording();
        if (_tmpRecording != null) {
          if (_tmpRecording.getAudioPath() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpRecording.getAudioPath());
          }
          if (_tmpRecording.getDuration() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindLong(34, _tmpRecording.getDuration());
          }
        } else {
          stmt.bindNull(33);
          stmt.bindNull(34);
        }
        // The quote fills columns 35 to 55. A null quote binds NULL to all 21 of them explicitly.
        // This matters because the adapter reuses one statement for every message in a list, and
        // earlier bindings persist between executions, so a previous message's quote would
        // otherwise carry over.
        final Quote _tmpQuote = value.getQuote();
        if (_tmpQuote != null) {
          if (_tmpQuote.getOwnerID() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindLong(35, _tmpQuote.getOwnerID());
          }
          if (_tmpQuote.getFullName() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpQuote.getFullName());
          }
          if (_tmpQuote.getParentId() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpQuote.getParentId());
          }
          if (_tmpQuote.getTypeData() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmpQuote.getTypeData());
          }
          if (_tmpQuote.getMediaUrl() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmpQuote.getMediaUrl());
          }
          if (_tmpQuote.getText() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmpQuote.getText());
          }
          if (_tmpQuote.getMime() == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, _tmpQuote.getMime());
          }
          if (_tmpQuote.getLatitude() == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindDouble(42, _tmpQuote.getLatitude());
          }
          if (_tmpQuote.getLongitude() == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindDouble(43, _tmpQuote.getLongitude());
          }
          if (_tmpQuote.getUrlFile() == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, _tmpQuote.getUrlFile());
          }
          if (_tmpQuote.getNameFile() == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindString(45, _tmpQuote.getNameFile());
          }
          if (_tmpQuote.getFileSize() == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindLong(46, _tmpQuote.getFileSize());
          }
          if (_tmpQuote.getThumbnail() == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindString(47, _tmpQuote.getThumbnail());
          }
          if (_tmpQuote.getUrlVideo() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmpQuote.getUrlVideo());
          }
          if (_tmpQuote.getProductId() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindLong(49, _tmpQuote.getProductId());
          }
          if (_tmpQuote.getTitle() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _tmpQuote.getTitle());
          }
          if (_tmpQuote.getDescription() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmpQuote.getDescription());
          }
          if (_tmpQuote.getImage() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmpQuote.getImage());
          }
          if (_tmpQuote.getLink() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpQuote.getLink());
          }
          if (_tmpQuote.getHost() == null) {
            stmt.bindNull(54);
          } else {
            stmt.bindString(54, _tmpQuote.getHost());
          }
          // The quote's tags use the same converter method as the message's own tags column at
          // position 27.
          final String _tmp_3 = __solnoriaDatabaseConverter.toListChatTag(_tmpQuote.getTags());
          if (_tmp_3 == null) {
            stmt.bindNull(55);
          } else {
            stmt.bindString(55, _tmp_3);
          }
        } else {
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
        }
        // The message description spans the last three columns, 56 to 58. A null description binds
        // NULL to all three, for the same reuse reason as the quote.
        final MessageDescription _tmpMessageDescription = value.getMessageDescription();
        if (_tmpMessageDescription != null) {
          if (_tmpMessageDescription.getText() == null) {
            stmt.bindNull(56);
          } else {
            stmt.bindString(56, _tmpMessageDescription.getText());
          }
          if (_tmpMessageDescription.getUid() == null) {
            stmt.bindNull(57);
          } else {
            stmt.bindString(57, _tmpMessageDescription.getUid());
          }
          if (_tmpMessageDescription.getTypeData() == null) {
            stmt.bindNull(58);
          } else {
            stmt.bindString(58, _tmpMessageDescription.getTypeData());
          }
        } else {
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
        }
      }
    };
    // Deletes a thread's rows that match both a uid and a status value. Used by
    // deleteMessageSendingByUid, whose bind order is threadId, uid, statusMessage.
    this.__preparedStmtOfDeleteMessageSendingByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `ChatMessage` WHERE threadId = ? AND uid = ? AND statusMessage = ?";
        return _query;
      }
    };
    // Deletes every row of one thread that has a given status, whatever its uid.
    this.__preparedStmtOfDeleteMessageSending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `ChatMessage` WHERE threadId = ? AND statusMessage = ?";
        return _query;
      }
    };
    // Deletes every row of one thread.
    this.__preparedStmtOfDeleteMessageByThreadId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `ChatMessage` WHERE threadId = ?";
        return _query;
      }
    };
    // Deletes rows matching both a thread and a message id. The same id stored under another
    // thread is left in place.
    this.__preparedStmtOfDeleteMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `ChatMessage` WHERE threadId = ? AND id = ?";
        return _query;
      }
    };
  }

  @Override
  public void saveMessage(List<ChatMessage> listMessage) {
    // Room check that fails fast when a blocking call is made from a coroutine context that
    // carries a suspending transaction, because this call could not join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatMessage.insert(listMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessageSendingByUid(String threadId, String uid, int statusMessage) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageSendingByUid.acquire();
    int _argIndex = 1;
    if (threadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, threadId);
    }
    _argIndex = 2;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, statusMessage);
    // The statement is fully bound before the transaction begins. The delete runs inside the
    // transaction so that a failure rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release happens in finally, after endTransaction, so the cached statement is returned
      // even when the delete throws. Without it, later calls would compile a new statement each
      // time.
      __preparedStmtOfDeleteMessageSendingByUid.release(_stmt);
    }
  }

  @Override
  public void deleteMessageSending(String threadId, int statusMessage) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageSending.acquire();
    int _argIndex = 1;
    if (threadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, threadId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, statusMessage);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessageSending.release(_stmt);
    }
  }

  @Override
  public void deleteMessageByThreadId(String threadId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageByThreadId.acquire();
    int _argIndex = 1;
    if (threadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, threadId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessageByThreadId.release(_stmt);
    }
  }

  @Override
  public void deleteMessage(String threadId, String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessage.acquire();
    int _argIndex = 1;
    if (threadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, threadId);
    }
    _argIndex = 2;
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
      __preparedStmtOfDeleteMessage.release(_stmt);
    }
  }

  @Override
  public List<ChatMessage> getMessage(String threadId, long time) {
    final String _sql = "SELECT * FROM `ChatMessage` WHERE threadId = ? AND time < ? ORDER BY time DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    // The false flag keeps the live cursor instead of copying it into memory, and null means there
    // is no cancellation signal. The cursor is closed and the pooled query released in finally,
    // even if mapping a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Initial capacity is the row count, which is at most 20 here, so the list does not need to
      // grow while it fills.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = __readChatMessage(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatMessage> getMessageWithType(String threadId, int statusMessage) {
    final String _sql = "SELECT * FROM `ChatMessage` WHERE threadId = ? AND statusMessage = ? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, statusMessage);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = __readChatMessage(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatMessage getMessageSending(String threadId, String uid, int statusMessage) {
    final String _sql = "SELECT * FROM `ChatMessage` WHERE threadId = ? AND statusMessage = ? AND uid = ? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, statusMessage);
    _argIndex = 3;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ChatMessage _result;
      // moveToFirst returns false on an empty result. That path yields null rather than throwing.
      if(_cursor.moveToFirst()) {
        _result = __readChatMessage(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the cursor's current row to a ChatMessage, so the cursor must already sit on a row.
   * Column indexes are looked up by name again for every row, so any column set or order works. A
   * missing column (index -1) skips its setter and leaves that field at ChatMessage's own default.
   */
  private ChatMessage __readChatMessage(Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfTypeData = _cursor.getColumnIndex("typeData");
    final int _cursorIndexOfTime = _cursor.getColumnIndex("time");
    final int _cursorIndexOfThreadId = _cursor.getColumnIndex("threadId");
    final int _cursorIndexOfIsshop = _cursor.getColumnIndex("isshop");
    final int _cursorIndexOfIsshopRequester = _cursor.getColumnIndex("isshopRequester");
    final int _cursorIndexOfIsgroup = _cursor.getColumnIndex("isgroup");
    final int _cursorIndexOfStatusCall = _cursor.getColumnIndex("statusCall");
    final int _cursorIndexOfText = _cursor.getColumnIndex("text");
    final int _cursorIndexOfFullName = _cursor.getColumnIndex("fullName");
    final int _cursorIndexOfAvatar = _cursor.getColumnIndex("avatar");
    final int _cursorIndexOfOwnerID = _cursor.getColumnIndex("ownerID");
    final int _cursorIndexOfReceiverId = _cursor.getColumnIndex("receiverId");
    final int _cursorIndexOfStatusMessage = _cursor.getColumnIndex("statusMessage");
    final int _cursorIndexOfUid = _cursor.getColumnIndex("uid");
    final int _cursorIndexOfNameAlias = _cursor.getColumnIndex("nameAlias");
    final int _cursorIndexOfLiveLocation = _cursor.getColumnIndex("liveLocation");
    final int _cursorIndexOfExecutorName = _cursor.getColumnIndex("executorName");
    final int _cursorIndexOfLink = _cursor.getColumnIndex("link");
    final int _cursorIndexOfDescribeContent = _cursor.getColumnIndex("describeContent");
    final int _cursorIndexOfListProductJson = _cursor.getColumnIndex("listProductJson");
    final int _cursorIndexOfListEmojiJson = _cursor.getColumnIndex("listEmojiJson");
    final int _cursorIndexOfListTagJson = _cursor.getColumnIndex("listTagJson");
    final int _cursorIndexOfListImageJson = _cursor.getColumnIndex("listImageJson");
    final int _cursorIndexOfListVideoJson = _cursor.getColumnIndex("listVideoJson");
    final int _cursorIndexOfListFileJson = _cursor.getColumnIndex("listFileJson");
    final int _cursorIndexOfTags = _cursor.getColumnIndex("tags");
    final int _cursorIndexOfTypeMessageNotify = _cursor.getColumnIndex("typeMessageNotify");
    final int _cursorIndexOfStickyId = _cursor.getColumnIndex("stickyId");
    final int _cursorIndexOfStickyText = _cursor.getColumnIndex("stickyText");
    final int _cursorIndexOfLatitude = _cursor.getColumnIndex("latitude");
    final int _cursorIndexOfLongitude = _cursor.getColumnIndex("longitude");
    final int _cursorIndexOfAudioPath = _cursor.getColumnIndex("audioPath");
    final int _cursorIndexOfDuration = _cursor.getColumnIndex("duration");
    final int _cursorIndexOfOwnerID_1 = _cursor.getColumnIndex("quote_ownerID");
    final int _cursorIndexOfFullName_1 = _cursor.getColumnIndex("quote_fullName");
    final int _cursorIndexOfParentId = _cursor.getColumnIndex("quote_parentId");
    final int _cursorIndexOfTypeData_1 = _cursor.getColumnIndex("quote_typeData");
    final int _cursorIndexOfMediaUrl = _cursor.getColumnIndex("quote_mediaUrl");
    final int _cursorIndexOfText_1 = _cursor.getColumnIndex("quote_text");
    final int _cursorIndexOfMime = _cursor.getColumnIndex("quote_mime");
    final int _cursorIndexOfLatitude_1 = _cursor.getColumnIndex("quote_latitude");
    final int _cursorIndexOfLongitude_1 = _cursor.getColumnIndex("quote_longitude");
    final int _cursorIndexOfUrlFile = _cursor.getColumnIndex("quote_urlFile");
    final int _cursorIndexOfNameFile = _cursor.getColumnIndex("quote_nameFile");
    final int _cursorIndexOfFileSize = _cursor.getColumnIndex("quote_fileSize");
    final int _cursorIndexOfThumbnail = _cursor.getColumnIndex("quote_thumbnail");
    final int _cursorIndexOfUrlVideo = _cursor.getColumnIndex("quote_urlVideo");
    final int _cursorIndexOfProductId = _cursor.getColumnIndex("quote_productId");
    final int _cursorIndexOfTitle = _cursor.getColumnIndex("quote_title");
    final int _cursorIndexOfDescription = _cursor.getColumnIndex("quote_description");
    final int _cursorIndexOfImage = _cursor.getColumnIndex("quote_image");
    final int _cursorIndexOfLink_1 = _cursor.getColumnIndex("quote_link");
    final int _cursorIndexOfHost = _cursor.getColumnIndex("quote_host");
    final int _cursorIndexOfTags_1 = _cursor.getColumnIndex("quote_tags");
    final int _cursorIndexOfText_2 = _cursor.getColumnIndex("message_descriptiontext");
    final int _cursorIndexOfUid_1 = _cursor.getColumnIndex("message_descriptionuid");
    final int _cursorIndexOfTypeData_2 = _cursor.getColumnIndex("message_descriptiontypeData");
    // Embedded objects are only created when at least one of their columns exists and holds a value
    final ChatLocation _tmpLocation;
    // For example, latitude 10.5 with longitude NULL still builds a ChatLocation. The NULL
    // longitude is then read with getDouble, which returns 0.0, so the location comes back as
    // (10.5, 0.0).
    if (!((_cursorIndexOfLatitude == -1 || _cursor.isNull(_cursorIndexOfLatitude)) && (_cursorIndexOfLongitude == -1 || _cursor.isNull(_cursorIndexOfLongitude)))) {
      _tmpLocation = new ChatLocation();
      if (_cursorIndexOfLatitude != -1) {
        _tmpLocation.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
      }
      if (_cursorIndexOfLongitude != -1) {
        _tmpLocation.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
      }
    }  else  {
      _tmpLocation = null;
    }
    final ChatAudio _tmpRecording;
    // duration is read into a boxed Long so that a NULL stays null. audioPath uses getString,
    // which already returns null for a NULL column.
    if (!((_cursorIndexOfAudioPath == -1 || _cursor.isNull(_cursorIndexOfAudioPath)) && (_cursorIndexOfDuration == -1 || _cursor.isNull(_cursorIndexOfDuration)))) {
      _tmpRecording = new ChatAudio();
      if (_cursorIndexOfAudioPath != -1) {
        _tmpRecording.setAudioPath(_cursor.getString(_cursorIndexOfAudioPath));
      }
      if (_cursorIndexOfDuration != -1) {
        final Long _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        }
        _tmpRecording.setDuration(_tmpDuration);
      }
    }  else  {
      _tmpRecording = null;
    }
    final Quote _tmpQuote;
    // A quote is built when any of its 21 columns holds a value. A message saved without a quote
    // has all 21 set to NULL and so reads back with a null quote.
    if (!((_cursorIndexOfOwnerID_1 == -1 || _cursor.isNull(_cursorIndexOfOwnerID_1))
        && (_cursorIndexOfFullName_1 == -1 || _cursor.isNull(_cursorIndexOfFullName_1))
        && (_cursorIndexOfParentId == -1 || _cursor.isNull(_cursorIndexOfParentId))
        && (_cursorIndexOfTypeData_1 == -1 || _cursor.isNull(_cursorIndexOfTypeData_1))
        && (_cursorIndexOfMediaUrl == -1 || _cursor.isNull(_cursorIndexOfMediaUrl))
        && (_cursorIndexOfText_1 == -1 || _cursor.isNull(_cursorIndexOfText_1))
        && (_cursorIndexOfMime == -1 || _cursor.isNull(_cursorIndexOfMime))
        && (_cursorIndexOfLatitude_1 == -1 || _cursor.isNull(_cursorIndexOfLatitude_1))
        && (_cursorIndexOfLongitude_1 == -1 || _cursor.isNull(_cursorIndexOfLongitude_1))
        && (_cursorIndexOfUrlFile == -1 || _cursor.isNull(_cursorIndexOfUrlFile))
        && (_cursorIndexOfNameFile == -1 || _cursor.isNull(_cursorIndexOfNameFile))
        && (_cursorIndexOfFileSize == -1 || _cursor.isNull(_cursorIndexOfFileSize))
        && (_cursorIndexOfThumbnail == -1 || _cursor.isNull(_cursorIndexOfThumbnail))
        && (_cursorIndexOfUrlVideo == -1 || _cursor.isNull(_cursorIndexOfUrlVideo))
        && (_cursorIndexOfProductId == -1 || _cursor.isNull(_cursorIndexOfProductId))
        && (_cursorIndexOfTitle == -1 || _cursor.isNull(_cursorIndexOfTitle))
        && (_cursorIndexOfDescription == -1 || _cursor.isNull(_cursorIndexOfDescription))
        && (_cursorIndexOfImage == -1 || _cursor.isNull(_cursorIndexOfImage))
        && (_cursorIndexOfLink_1 == -1 || _cursor.isNull(_cursorIndexOfLink_1))
        && (_cursorIndexOfHost == -1 || _cursor.isNull(_cursorIndexOfHost))
        && (_cursorIndexOfTags_1 == -1 || _cursor.isNull(_cursorIndexOfTags_1)))) {
      _tmpQuote = new Quote();
      if (_cursorIndexOfOwnerID_1 != -1) {
        final Long _tmpOwnerID;
        if (_cursor.isNull(_cursorIndexOfOwnerID_1)) {
          _tmpOwnerID = null;
        } else {
          _tmpOwnerID = _cursor.getLong(_cursorIndexOfOwnerID_1);
        }
        _tmpQuote.setOwnerID(_tmpOwnerID);
      }
      if (_cursorIndexOfFullName_1 != -1) {
        _tmpQuote.setFullName(_cursor.getString(_cursorIndexOfFullName_1));
      }
      if (_cursorIndexOfParentId != -1) {
        _tmpQuote.setParentId(_cursor.getString(_cursorIndexOfParentId));
      }
      if (_cursorIndexOfTypeData_1 != -1) {
        _tmpQuote.setTypeData(_cursor.getString(_cursorIndexOfTypeData_1));
      }
      if (_cursorIndexOfMediaUrl != -1) {
        _tmpQuote.setMediaUrl(_cursor.getString(_cursorIndexOfMediaUrl));
      }
      if (_cursorIndexOfText_1 != -1) {
        _tmpQuote.setText(_cursor.getString(_cursorIndexOfText_1));
      }
      if (_cursorIndexOfMime != -1) {
        _tmpQuote.setMime(_cursor.getString(_cursorIndexOfMime));
      }
      // The quote's coordinates, fileSize, productId and ownerID go through isNull into boxed
      // values. Unlike the message's own location, a NULL column here stays null instead of
      // becoming 0.
      if (_cursorIndexOfLatitude_1 != -1) {
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude_1)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude_1);
        }
        _tmpQuote.setLatitude(_tmpLatitude);
      }
      if (_cursorIndexOfLongitude_1 != -1) {
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude_1)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude_1);
        }
        _tmpQuote.setLongitude(_tmpLongitude);
      }
      if (_cursorIndexOfUrlFile != -1) {
        _tmpQuote.setUrlFile(_cursor.getString(_cursorIndexOfUrlFile));
      }
      if (_cursorIndexOfNameFile != -1) {
        _tmpQuote.setNameFile(_cursor.getString(_cursorIndexOfNameFile));
      }
      if (_cursorIndexOfFileSize != -1) {
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        _tmpQuote.setFileSize(_tmpFileSize);
      }
      if (_cursorIndexOfThumbnail != -1) {
        _tmpQuote.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
      }
      if (_cursorIndexOfUrlVideo != -1) {
        _tmpQuote.setUrlVideo(_cursor.getString(_cursorIndexOfUrlVideo));
      }
      if (_cursorIndexOfProductId != -1) {
        final Long _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
        }
        _tmpQuote.setProductId(_tmpProductId);
      }
      if (_cursorIndexOfTitle != -1) {
        _tmpQuote.setTitle(_cursor.getString(_cursorIndexOfTitle));
      }
      if (_cursorIndexOfDescription != -1) {
        _tmpQuote.setDescription(_cursor.getString(_cursorIndexOfDescription));
      }
      if (_cursorIndexOfImage != -1) {
        _tmpQuote.setImage(_cursor.getString(_cursorIndexOfImage));
      }
      if (_cursorIndexOfLink_1 != -1) {
        _tmpQuote.setLink(_cursor.getString(_cursorIndexOfLink_1));
      }
      if (_cursorIndexOfHost != -1) {
        _tmpQuote.setHost(_cursor.getString(_cursorIndexOfHost));
      }
      // The tag string goes through fromListChatTag even when the column is NULL, so the converter
      // decides what a null tag string becomes.
      if (_cursorIndexOfTags_1 != -1) {
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTags_1);
        _tmpQuote.setTags(__solnoriaDatabaseConverter.fromListChatTag(_tmp));
      }
    }  else  {
      _tmpQuote = null;
    }
    final MessageDescription _tmpMessageDescription;
    // A description is built when any of its three columns holds a value. All three being NULL
    // gives a null description.
    if (!((_cursorIndexOfText_2 == -1 || _cursor.isNull(_cursorIndexOfText_2)) && (_cursorIndexOfUid_1 == -1 || _cursor.isNull(_cursorIndexOfUid_1)) && (_cursorIndexOfTypeData_2 == -1 || _cursor.isNull(_cursorIndexOfTypeData_2)))) {
      _tmpMessageDescription = new MessageDescription();
      if (_cursorIndexOfText_2 != -1) {
        _tmpMessageDescription.setText(_cursor.getString(_cursorIndexOfText_2));
      }
      if (_cursorIndexOfUid_1 != -1) {
        _tmpMessageDescription.setUid(_cursor.getString(_cursorIndexOfUid_1));
      }
      if (_cursorIndexOfTypeData_2 != -1) {
        _tmpMessageDescription.setTypeData(_cursor.getString(_cursorIndexOfTypeData_2));
      }
    }  else  {
      _tmpMessageDescription = null;
    }
    // The ChatMessage is created only after all four embedded objects are resolved. The four
    // embedded setters at the end run unconditionally, so an all-NULL or missing group explicitly
    // sets that field to null.
    final ChatMessage _item;
    _item = new ChatMessage();
    if (_cursorIndexOfId != -1) {
      _item.setId(_cursor.getString(_cursorIndexOfId));
    }
    if (_cursorIndexOfTypeData != -1) {
      _item.setTypeData(_cursor.getString(_cursorIndexOfTypeData));
    }
    // time, isshop, isshopRequester, isgroup and statusMessage are read with getLong or getInt and
    // no null check, so a NULL in these columns reads as 0.
    if (_cursorIndexOfTime != -1) {
      _item.setTime(_cursor.getLong(_cursorIndexOfTime));
    }
    if (_cursorIndexOfThreadId != -1) {
      _item.setThreadId(_cursor.getString(_cursorIndexOfThreadId));
    }
    if (_cursorIndexOfIsshop != -1) {
      _item.setIsshop(_cursor.getInt(_cursorIndexOfIsshop));
    }
    if (_cursorIndexOfIsshopRequester != -1) {
      _item.setIsshopRequester(_cursor.getInt(_cursorIndexOfIsshopRequester));
    }
    if (_cursorIndexOfIsgroup != -1) {
      _item.setIsgroup(_cursor.getInt(_cursorIndexOfIsgroup));
    }
    // statusCall, ownerID, receiverId and typeMessageNotify check isNull first, so a NULL column
    // stays null instead of becoming 0.
    if (_cursorIndexOfStatusCall != -1) {
      final Integer _tmpStatusCall;
      if (_cursor.isNull(_cursorIndexOfStatusCall)) {
        _tmpStatusCall = null;
      } else {
        _tmpStatusCall = _cursor.getInt(_cursorIndexOfStatusCall);
      }
      _item.setStatusCall(_tmpStatusCall);
    }
    if (_cursorIndexOfText != -1) {
      _item.setText(_cursor.getString(_cursorIndexOfText));
    }
    if (_cursorIndexOfFullName != -1) {
      _item.setFullName(_cursor.getString(_cursorIndexOfFullName));
    }
    if (_cursorIndexOfAvatar != -1) {
      _item.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
    }
    if (_cursorIndexOfOwnerID != -1) {
      final Long _tmpOwnerID_1;
      if (_cursor.isNull(_cursorIndexOfOwnerID)) {
        _tmpOwnerID_1 = null;
      } else {
        _tmpOwnerID_1 = _cursor.getLong(_cursorIndexOfOwnerID);
      }
      _item.setOwnerID(_tmpOwnerID_1);
    }
    if (_cursorIndexOfReceiverId != -1) {
      final Long _tmpReceiverId;
      if (_cursor.isNull(_cursorIndexOfReceiverId)) {
        _tmpReceiverId = null;
      } else {
        _tmpReceiverId = _cursor.getLong(_cursorIndexOfReceiverId);
      }
      _item.setReceiverId(_tmpReceiverId);
    }
    if (_cursorIndexOfStatusMessage != -1) {
      _item.setStatusMessage(_cursor.getInt(_cursorIndexOfStatusMessage));
    }
    if (_cursorIndexOfUid != -1) {
      _item.setUid(_cursor.getString(_cursorIndexOfUid));
    }
    if (_cursorIndexOfNameAlias != -1) {
      _item.setNameAlias(_cursor.getString(_cursorIndexOfNameAlias));
    }
    // liveLocation, link and tags are rebuilt by the converter from their stored strings,
    // mirroring the to* calls in the insertion adapter's bind().
    if (_cursorIndexOfLiveLocation != -1) {
      final String _tmp_1;
      _tmp_1 = _cursor.getString(_cursorIndexOfLiveLocation);
      _item.setLiveLocation(__solnoriaDatabaseConverter.fromChatLiveLocation(_tmp_1));
    }
    if (_cursorIndexOfExecutorName != -1) {
      _item.setExecutorName(_cursor.getString(_cursorIndexOfExecutorName));
    }
    if (_cursorIndexOfLink != -1) {
      final String _tmp_2;
      _tmp_2 = _cursor.getString(_cursorIndexOfLink);
      _item.setLink(__solnoriaDatabaseConverter.fromListLink(_tmp_2));
    }
    if (_cursorIndexOfDescribeContent != -1) {
      _item.setDescribeContent(_cursor.getString(_cursorIndexOfDescribeContent));
    }
    if (_cursorIndexOfListProductJson != -1) {
      _item.setListProductJson(_cursor.getString(_cursorIndexOfListProductJson));
    }
    if (_cursorIndexOfListEmojiJson != -1) {
      _item.setListEmojiJson(_cursor.getString(_cursorIndexOfListEmojiJson));
    }
    if (_cursorIndexOfListTagJson != -1) {
      _item.setListTagJson(_cursor.getString(_cursorIndexOfListTagJson));
    }
    if (_cursorIndexOfListImageJson != -1) {
      _item.setListImageJson(_cursor.getString(_cursorIndexOfListImageJson));
    }
    if (_cursorIndexOfListVideoJson != -1) {
      _item.setListVideoJson(_cursor.getString(_cursorIndexOfListVideoJson));
    }
    if (_cursorIndexOfListFileJson != -1) {
      _item.setListFileJson(_cursor.getString(_cursorIndexOfListFileJson));
    }
    if (_cursorIndexOfTags != -1) {
      final String _tmp_3;
      _tmp_3 = _cursor.getString(_cursorIndexOfTags);
      _item.setTags(__solnoriaDatabaseConverter.fromListChatTag(_tmp_3));
    }
    if (_cursorIndexOfTypeMessageNotify != -1) {
      final Integer _tmpTypeMessageNotify;
      if (_cursor.isNull(_cursorIndexOfTypeMessageNotify)) {
        _tmpTypeMessageNotify = null;
      } else {
        _tmpTypeMessageNotify = _cursor.getInt(_cursorIndexOfTypeMessageNotify);
      }
      _item.setTypeMessageNotify(_tmpTypeMessageNotify);
    }
    if (_cursorIndexOfStickyId != -1) {
      _item.setStickyId(_cursor.getString(_cursorIndexOfStickyId));
    }
    if (_cursorIndexOfStickyText != -1) {
      _item.setStickyText(_cursor.getString(_cursorIndexOfStickyText));
    }
    _item.setLocation(_tmpLocation);
    _item.setRecording(_tmpRecording);
    _item.setQuote(_tmpQuote);
    _item.setMessageDescription(_tmpMessageDescription);
    return _item;
  }
}
