/*
 * Persists and reads Community objects in the `Product` SQLite table through Room, giving a
 * single-row upsert, a full-table delete, a one-shot list read, an observable list read and a row
 * count. The constructor builds two reusable statements that the write methods share: an insertion
 * adapter for saving and a shared statement for deleting. Every read goes through DBUtil.query and
 * hands each cursor row to entityCursorConverter, which maps the columns back onto a new
 * Community. Each write runs in its own transaction, and each blocking method first asserts that
 * it is not inside a suspending transaction.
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

import solnoria.com.core_app.data.model.Community;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ProductMarketDao_Impl implements ProductMarketDao {
  /**
   * Database handle used by every method, both for transactions and to reach the invalidation
   * tracker that drives the LiveData query.
   */
  private final RoomDatabase db;

  /**
   * Holds the compiled upsert statement and its binder. Room reuses it for each saveProductMarket
   * call instead of recompiling the SQL.
   */
  private final EntityInsertionAdapter<Community> insertionAdapterOfCommunity;

  /**
   * One compiled DELETE statement shared across calls. It must be acquired before use and released
   * afterwards so the next caller can reuse it.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteProductMarket;

  /**
   * Only builds the two statement holders around the given database. No SQL is compiled or run
   * until a DAO method first uses them.
   */
  public ProductMarketDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfCommunity = new EntityInsertionAdapter<Community>(__db) {
      @Override
      public String createQuery() {
        // The 27 column names are listed in the same order as the bind indices 1 to 27 in bind(),
        // so adding, removing or reordering a column means changing both places together. INSERT
        // OR REPLACE makes SQLite delete any existing row that conflicts on a primary or unique
        // key and insert the new one, so saving the same key twice leaves one row with the newer
        // values.
        return "INSERT OR REPLACE INTO `Product` (`name`,`description`,`currency`,`beginDate`,`endDate`,`saleOff`,`saleOffType`,`saleOffValue`,`showCTV`,`image`,`detail`,`minDpCost`,`maxDpCost`,`shopId`,`shopUserId`,`id`,`affiliate`,`canAddAffiliate`,`afDcAmt`,`afDcRate`,`proType`,`afUserId`,`hasMultiPrices`,`proCost`,`salePrice`,`afKey`,`ownerId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Community value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrency());
        }
        if (value.getBeginDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getBeginDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getEndDate());
        }
        if (value.getSaleOff() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSaleOff());
        }
        if (value.getSaleOffType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSaleOffType());
        }
        if (value.getSaleOffValue() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getSaleOffValue());
        }
        if (value.getShowCTV() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getShowCTV());
        }
        if (value.getImage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImage());
        }
        if (value.getDetail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDetail());
        }
        if (value.getMinDpCost() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getMinDpCost());
        }
        if (value.getMaxDpCost() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getMaxDpCost());
        }
        if (value.getShopId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getShopId());
        }
        if (value.getShopUserId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getShopUserId());
        }
        if (value.getId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getId());
        }
        // The three Boolean fields (affiliate, canAddAffiliate, hasMultiPrices) are stored as
        // integers. true becomes 1, false becomes 0 and null stays NULL, so a Boolean.TRUE
        // affiliate binds 1 at index 17.
        final Integer _tmp;
        if (value.getAffiliate() == null) {
          _tmp = null;
        } else {
          _tmp = value.getAffiliate() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp);
        }
        final Integer _tmp_1;
        if (value.getCanAddAffiliate() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getCanAddAffiliate() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_1);
        }
        if (value.getAfDcAmt() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getAfDcAmt());
        }
        if (value.getAfDcRate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getAfDcRate());
        }
        if (value.getProType() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getProType());
        }
        if (value.getAfUserId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getAfUserId());
        }
        final Integer _tmp_2;
        if (value.getHasMultiPrices() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getHasMultiPrices() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_2);
        }
        if (value.getProCost() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, value.getProCost());
        }
        if (value.getSalePrice() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, value.getSalePrice());
        }
        if (value.getAfKey() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAfKey());
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getOwnerId());
        }
      }
    };
    // Used by deleteProductMarket. Its SQL has no WHERE clause and no parameters, so every
    // execution empties the whole table.
    this.preparedStmtOfDeleteProductMarket = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `Product`";
        return _query;
      }
    };
  }

  @Override
  public void saveProductMarket(final Community products) {
    // Fails fast if this blocking call is made while the thread is inside a suspending
    // transaction, before any database work starts.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfCommunity.insert(products);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteProductMarket() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteProductMarket.acquire();
    db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but the method discards it. An
      // empty table is not an error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteProductMarket.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Community>> getProductMarketLiveData() {
    final String _sql = "SELECT * FROM `Product`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing "Product" as the observed table is what makes every save and delete above push a
    // fresh list to active observers. A query that read other tables would need them listed here
    // as well.
    return db.getInvalidationTracker().createLiveData(new String[]{"Product"}, false, new Callable<List<Community>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Community> call() throws Exception {
        // Each run opens a new cursor on the shared statement and closes it in finally, so a throw
        // while converting a row does not leak the cursor.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // getCount is only used as the initial list capacity. An empty table produces an empty
          // list, never null.
          final List<Community> _result = new ArrayList<Community>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Community _item = entityCursorConverter(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<Community> getProductMarket() {
    final String _sql = "SELECT * FROM `Product`";
    // Acquires a pooled query with zero bind arguments. The finally block both closes the cursor
    // and returns the statement to the pool, in that order, whether or not conversion throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<Community> _result = new ArrayList<Community>(_cursor.getCount());
      // Rows come back in whatever order SQLite returns them, since the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final Community _item;
        _item = entityCursorConverter(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountProductMarket() {
    final String _sql = "SELECT count(*) FROM `Product`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row, but if the cursor is somehow empty the method falls back
      // to 0 instead of reading an invalid position.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds one Community from the cursor's current row without moving the cursor. The caller has
   * to position it with moveToNext first. Column indices are looked up by name on every call, so
   * the result does not depend on the column order of `SELECT *`.
   */
  private Community entityCursorConverter(final Cursor cursor) {
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfDescription = cursor.getColumnIndex("description");
    final int _cursorIndexOfCurrency = cursor.getColumnIndex("currency");
    final int _cursorIndexOfBeginDate = cursor.getColumnIndex("beginDate");
    final int _cursorIndexOfEndDate = cursor.getColumnIndex("endDate");
    final int _cursorIndexOfSaleOff = cursor.getColumnIndex("saleOff");
    final int _cursorIndexOfSaleOffType = cursor.getColumnIndex("saleOffType");
    final int _cursorIndexOfSaleOffValue = cursor.getColumnIndex("saleOffValue");
    final int _cursorIndexOfShowCTV = cursor.getColumnIndex("showCTV");
    final int _cursorIndexOfImage = cursor.getColumnIndex("image");
    final int _cursorIndexOfDetail = cursor.getColumnIndex("detail");
    final int _cursorIndexOfMinDpCost = cursor.getColumnIndex("minDpCost");
    final int _cursorIndexOfMaxDpCost = cursor.getColumnIndex("maxDpCost");
    final int _cursorIndexOfShopId = cursor.getColumnIndex("shopId");
    final int _cursorIndexOfShopUserId = cursor.getColumnIndex("shopUserId");
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfAffiliate = cursor.getColumnIndex("affiliate");
    final int _cursorIndexOfCanAddAffiliate = cursor.getColumnIndex("canAddAffiliate");
    final int _cursorIndexOfAfDcAmt = cursor.getColumnIndex("afDcAmt");
    final int _cursorIndexOfAfDcRate = cursor.getColumnIndex("afDcRate");
    final int _cursorIndexOfProType = cursor.getColumnIndex("proType");
    final int _cursorIndexOfAfUserId = cursor.getColumnIndex("afUserId");
    final int _cursorIndexOfHasMultiPrices = cursor.getColumnIndex("hasMultiPrices");
    final int _cursorIndexOfProCost = cursor.getColumnIndex("proCost");
    final int _cursorIndexOfSalePrice = cursor.getColumnIndex("salePrice");
    final int _cursorIndexOfAfKey = cursor.getColumnIndex("afKey");
    final int _cursorIndexOfOwnerId = cursor.getColumnIndex("ownerId");

    // Starts from a freshly constructed Community. Any column missing from the cursor leaves that
    // field at whatever the Community constructor sets.
    final Community _result = new Community();
    // getColumnIndex returns -1 when a column is absent, and each block is skipped in that case.
    // This lets a narrower projection convert without throwing.
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      // String columns are read without an isNull check because getString already returns null for
      // SQL NULL.
      _tmpName = cursor.getString(_cursorIndexOfName);
      _result.setName(_tmpName);
    }
    if (_cursorIndexOfDescription != -1) {
      final String _tmpDescription;
      _tmpDescription = cursor.getString(_cursorIndexOfDescription);
      _result.setDescription(_tmpDescription);
    }
    if (_cursorIndexOfCurrency != -1) {
      final String _tmpCurrency;
      _tmpCurrency = cursor.getString(_cursorIndexOfCurrency);
      _result.setCurrency(_tmpCurrency);
    }
    if (_cursorIndexOfBeginDate != -1) {
      final Long _tmpBeginDate;
      // Numeric columns check isNull first. getLong, getInt and getDouble return 0 for NULL, which
      // would turn a missing beginDate into 0 instead of null.
      if (cursor.isNull(_cursorIndexOfBeginDate)) {
        _tmpBeginDate = null;
      } else {
        _tmpBeginDate = cursor.getLong(_cursorIndexOfBeginDate);
      }
      _result.setBeginDate(_tmpBeginDate);
    }
    if (_cursorIndexOfEndDate != -1) {
      final Long _tmpEndDate;
      if (cursor.isNull(_cursorIndexOfEndDate)) {
        _tmpEndDate = null;
      } else {
        _tmpEndDate = cursor.getLong(_cursorIndexOfEndDate);
      }
      _result.setEndDate(_tmpEndDate);
    }
    if (_cursorIndexOfSaleOff != -1) {
      final Integer _tmpSaleOff;
      if (cursor.isNull(_cursorIndexOfSaleOff)) {
        _tmpSaleOff = null;
      } else {
        _tmpSaleOff = cursor.getInt(_cursorIndexOfSaleOff);
      }
      _result.setSaleOff(_tmpSaleOff);
    }
    if (_cursorIndexOfSaleOffType != -1) {
      final Integer _tmpSaleOffType;
      if (cursor.isNull(_cursorIndexOfSaleOffType)) {
        _tmpSaleOffType = null;
      } else {
        _tmpSaleOffType = cursor.getInt(_cursorIndexOfSaleOffType);
      }
      _result.setSaleOffType(_tmpSaleOffType);
    }
    if (_cursorIndexOfSaleOffValue != -1) {
      final Double _tmpSaleOffValue;
      if (cursor.isNull(_cursorIndexOfSaleOffValue)) {
        _tmpSaleOffValue = null;
      } else {
        _tmpSaleOffValue = cursor.getDouble(_cursorIndexOfSaleOffValue);
      }
      _result.setSaleOffValue(_tmpSaleOffValue);
    }
    if (_cursorIndexOfShowCTV != -1) {
      final Integer _tmpShowCTV;
      if (cursor.isNull(_cursorIndexOfShowCTV)) {
        _tmpShowCTV = null;
      } else {
        _tmpShowCTV = cursor.getInt(_cursorIndexOfShowCTV);
      }
      _result.setShowCTV(_tmpShowCTV);
    }
    if (_cursorIndexOfImage != -1) {
      final String _tmpImage;
      _tmpImage = cursor.getString(_cursorIndexOfImage);
      _result.setImage(_tmpImage);
    }
    if (_cursorIndexOfDetail != -1) {
      final String _tmpDetail;
      _tmpDetail = cursor.getString(_cursorIndexOfDetail);
      _result.setDetail(_tmpDetail);
    }
    if (_cursorIndexOfMinDpCost != -1) {
      final Double _tmpMinDpCost;
      if (cursor.isNull(_cursorIndexOfMinDpCost)) {
        _tmpMinDpCost = null;
      } else {
        _tmpMinDpCost = cursor.getDouble(_cursorIndexOfMinDpCost);
      }
      _result.setMinDpCost(_tmpMinDpCost);
    }
    if (_cursorIndexOfMaxDpCost != -1) {
      final Double _tmpMaxDpCost;
      if (cursor.isNull(_cursorIndexOfMaxDpCost)) {
        _tmpMaxDpCost = null;
      } else {
        _tmpMaxDpCost = cursor.getDouble(_cursorIndexOfMaxDpCost);
      }
      _result.setMaxDpCost(_tmpMaxDpCost);
    }
    if (_cursorIndexOfShopId != -1) {
      final Long _tmpShopId;
      if (cursor.isNull(_cursorIndexOfShopId)) {
        _tmpShopId = null;
      } else {
        _tmpShopId = cursor.getLong(_cursorIndexOfShopId);
      }
      _result.setShopId(_tmpShopId);
    }
    if (_cursorIndexOfShopUserId != -1) {
      final Long _tmpShopUserId;
      if (cursor.isNull(_cursorIndexOfShopUserId)) {
        _tmpShopUserId = null;
      } else {
        _tmpShopUserId = cursor.getLong(_cursorIndexOfShopUserId);
      }
      _result.setShopUserId(_tmpShopUserId);
    }
    if (_cursorIndexOfId != -1) {
      // id is read with getInt into an Integer, even though bind writes it with bindLong at index
      // 16.
      final Integer _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getInt(_cursorIndexOfId);
      }
      _result.setId(_tmpId);
    }
    if (_cursorIndexOfAffiliate != -1) {
      final Boolean _tmpAffiliate;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfAffiliate)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfAffiliate);
      }
      // Reverses the Boolean mapping from bind: NULL becomes null, 0 becomes false and any other
      // integer becomes true, so a stored 2 would also read back as true.
      _tmpAffiliate = _tmp == null ? null : _tmp != 0;
      _result.setAffiliate(_tmpAffiliate);
    }
    if (_cursorIndexOfCanAddAffiliate != -1) {
      final Boolean _tmpCanAddAffiliate;
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfCanAddAffiliate)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfCanAddAffiliate);
      }
      _tmpCanAddAffiliate = _tmp_1 == null ? null : _tmp_1 != 0;
      _result.setCanAddAffiliate(_tmpCanAddAffiliate);
    }
    if (_cursorIndexOfAfDcAmt != -1) {
      final Double _tmpAfDcAmt;
      if (cursor.isNull(_cursorIndexOfAfDcAmt)) {
        _tmpAfDcAmt = null;
      } else {
        _tmpAfDcAmt = cursor.getDouble(_cursorIndexOfAfDcAmt);
      }
      _result.setAfDcAmt(_tmpAfDcAmt);
    }
    if (_cursorIndexOfAfDcRate != -1) {
      final Double _tmpAfDcRate;
      if (cursor.isNull(_cursorIndexOfAfDcRate)) {
        _tmpAfDcRate = null;
      } else {
        _tmpAfDcRate = cursor.getDouble(_cursorIndexOfAfDcRate);
      }
      _result.setAfDcRate(_tmpAfDcRate);
    }
    if (_cursorIndexOfProType != -1) {
      final Integer _tmpProType;
      if (cursor.isNull(_cursorIndexOfProType)) {
        _tmpProType = null;
      } else {
        _tmpProType = cursor.getInt(_cursorIndexOfProType);
      }
      _result.setProType(_tmpProType);
    }
    if (_cursorIndexOfAfUserId != -1) {
      final Long _tmpAfUserId;
      if (cursor.isNull(_cursorIndexOfAfUserId)) {
        _tmpAfUserId = null;
      } else {
        _tmpAfUserId = cursor.getLong(_cursorIndexOfAfUserId);
      }
      _result.setAfUserId(_tmpAfUserId);
    }
    if (_cursorIndexOfHasMultiPrices != -1) {
      final Boolean _tmpHasMultiPrices;
      final Integer _tmp_2;
      if (cursor.isNull(_cursorIndexOfHasMultiPrices)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getInt(_cursorIndexOfHasMultiPrices);
      }
      // Same integer-to-Boolean rule as affiliate, applied to hasMultiPrices, which was bound at
      // index 23.
      _tmpHasMultiPrices = _tmp_2 == null ? null : _tmp_2 != 0;
      _result.setHasMultiPrices(_tmpHasMultiPrices);
    }
    if (_cursorIndexOfProCost != -1) {
      final Double _tmpProCost;
      if (cursor.isNull(_cursorIndexOfProCost)) {
        _tmpProCost = null;
      } else {
        _tmpProCost = cursor.getDouble(_cursorIndexOfProCost);
      }
      _result.setProCost(_tmpProCost);
    }
    if (_cursorIndexOfSalePrice != -1) {
      final Double _tmpSalePrice;
      if (cursor.isNull(_cursorIndexOfSalePrice)) {
        _tmpSalePrice = null;
      } else {
        _tmpSalePrice = cursor.getDouble(_cursorIndexOfSalePrice);
      }
      _result.setSalePrice(_tmpSalePrice);
    }
    if (_cursorIndexOfAfKey != -1) {
      final String _tmpAfKey;
      _tmpAfKey = cursor.getString(_cursorIndexOfAfKey);
      _result.setAfKey(_tmpAfKey);
    }
    if (_cursorIndexOfOwnerId != -1) {
      final Long _tmpOwnerId;
      if (cursor.isNull(_cursorIndexOfOwnerId)) {
        _tmpOwnerId = null;
      } else {
        _tmpOwnerId = cursor.getLong(_cursorIndexOfOwnerId);
      }
      _result.setOwnerId(_tmpOwnerId);
    }
    // The returned object is new for each row and is not shared with the cursor, so callers may
    // keep or modify it after the cursor is closed.
    return _result;
  }
}
