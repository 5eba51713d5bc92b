/*
 * Stores and reads OAuth token rows through Room, against the `OauthToken` table. Writes go
 * through an insert-or-replace adapter, and deletes go through a shared DELETE statement that
 * empties the whole table. Reads run a SELECT for a single token and a count query. A row becomes
 * an `OauthToken` through one cursor converter. Every read takes the first row only, so callers
 * get one token even if the table holds more.
 */
package solnoria.com.core_app.data.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import solnoria.com.core_app.data.local.entity.OauthToken;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OauthTokenDao_Impl implements OauthTokenDao {
  // Every method runs its SQL and its transaction against this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OauthToken> __insertionAdapterOfOauthToken;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOauthToken;

  public OauthTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOauthToken = new EntityInsertionAdapter<OauthToken>(__db) {
      @Override
      public String createQuery() {
        // On an id conflict the row is replaced. `nullif(?, 0)` sends an id of 0 as NULL: saving a
        // token with id 0 writes NULL for `id`, and id 5 writes 5 and replaces any row already
        // keyed 5.
        return "INSERT OR REPLACE INTO `OauthToken` (`token`,`group`,`userId`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OauthToken value) {
        // A null token is bound as SQL NULL explicitly rather than passed to `bindString`.
        if (value.getToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getToken());
        }
        stmt.bindLong(2, value.getGroup());
        stmt.bindLong(3, value.getUserId());
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteOauthToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `OauthToken`";
        return _query;
      }
    };
  }

  @Override
  public void saveOauthToken(final OauthToken oauthToken) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert runs inside a transaction and commits only if it returns without throwing;
      // `endTransaction` in `finally` rolls back otherwise.
      __insertionAdapterOfOauthToken.insert(oauthToken);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOauthToken() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in `finally`, so later
    // calls can reuse it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOauthToken.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOauthToken.release(_stmt);
    }
  }

  @Override
  public LiveData<OauthToken> getOauthTokenLiveData() {
    final String _sql = "SELECT * FROM `OauthToken`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData runs the callable again whenever the `OauthToken` table is invalidated, so each
    // save or delete pushes a fresh value. For that reason the query is kept for reuse and
    // released only in `finalize`, not after each run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"OauthToken"}, false, new Callable<OauthToken>() {
      @Override
      public OauthToken call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final OauthToken _result;
          // Only the first row is read; an empty table yields null.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_solnoriaComCoreAppDataLocalEntityOauthToken(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public OauthToken getOauthToken() {
    final String _sql = "SELECT * FROM `OauthToken`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final OauthToken _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_solnoriaComCoreAppDataLocalEntityOauthToken(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountOauthToken() {
    final String _sql = "SELECT count(*) FROM `OauthToken`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // An empty cursor falls back to 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private OauthToken __entityCursorConverter_solnoriaComCoreAppDataLocalEntityOauthToken(
      Cursor cursor) {
    // `getColumnIndex` returns -1 for a missing column, and the branches below then use null or 0
    // instead of reading.
    final int _cursorIndexOfToken = cursor.getColumnIndex("token");
    final int _cursorIndexOfGroup = cursor.getColumnIndex("group");
    final int _cursorIndexOfUserId = cursor.getColumnIndex("userId");
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final String _tmpToken;
    if (_cursorIndexOfToken == -1) {
      _tmpToken = null;
    } else {
      _tmpToken = cursor.getString(_cursorIndexOfToken);
    }
    final int _tmpGroup;
    if (_cursorIndexOfGroup == -1) {
      _tmpGroup = 0;
    } else {
      _tmpGroup = cursor.getInt(_cursorIndexOfGroup);
    }
    final int _tmpUserId;
    if (_cursorIndexOfUserId == -1) {
      _tmpUserId = 0;
    } else {
      _tmpUserId = cursor.getInt(_cursorIndexOfUserId);
    }
    final OauthToken _entity = new OauthToken(_tmpToken,_tmpGroup,_tmpUserId);
    // The id is not a constructor argument, so it is set afterwards and only when the column
    // exists; otherwise it keeps the entity's own default.
    if (_cursorIndexOfId != -1) {
      final long _tmpId;
      _tmpId = cursor.getLong(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    return _entity;
  }
}
