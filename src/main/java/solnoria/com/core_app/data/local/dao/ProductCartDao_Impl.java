/*
 * Keeps the product cart in the `ProductCart` table through Room. A cart line is identified by the
 * five columns productId, dpProductId, shopId, groupId and depositId. Whole-entity updates,
 * single-row deletes, quantity changes and quantity lookups all match on that same five-part key.
 * Inserts use INSERT OR IGNORE, so an existing row is never overwritten by an insert; changing a
 * row goes through `update` or `updateQuantity`. `insertOrUpdate` hands off to the interface's
 * default method inside one transaction. Reads return every row as entities, the row count, or a
 * single row's quantity.
 */
package solnoria.com.core_app.data.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import solnoria.com.core_app.data.local.entity.ProductCart;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductCartDao_Impl implements ProductCartDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProductCart> __insertionAdapterOfProductCart;

  // This adapter rewrites a full row located by its five key columns.
  private final EntityDeletionOrUpdateAdapter<ProductCart> __updateAdapterOfProductCart;

  private final SharedSQLiteStatement __preparedStmtOfClearCart;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProductByType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProduct;

  private final SharedSQLiteStatement __preparedStmtOfUpdateQuantity;

  public ProductCartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductCart = new EntityInsertionAdapter<ProductCart>(__db) {
      @Override
      public String createQuery() {
        // Because of OR IGNORE, an insert that hits a constraint conflict is skipped instead of
        // failing or replacing. `insertAndReturnId` passes back whatever id the statement reports.
        return "INSERT OR IGNORE INTO `ProductCart` (`productId`,`dpProductId`,`shopId`,`groupId`,`depositId`,`quantity`,`productType`,`afId`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductCart value) {
        stmt.bindLong(1, value.getProductId());
        stmt.bindLong(2, value.getDpProductId());
        stmt.bindLong(3, value.getShopId());
        stmt.bindLong(4, value.getGroupId());
        stmt.bindLong(5, value.getDepositId());
        stmt.bindLong(6, value.getQuantity());
        stmt.bindLong(7, value.getProductType());
        if (value.getAfId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAfId());
        }
      }
    };
    this.__updateAdapterOfProductCart = new EntityDeletionOrUpdateAdapter<ProductCart>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites every column, and the WHERE clause finds the row by the five key
        // columns. Those key columns are bound from the same object, so the row matched is the one
        // whose key equals the entity's current key. OR IGNORE skips the update if it would
        // violate a constraint.
        return "UPDATE OR IGNORE `ProductCart` SET `productId` = ?,`dpProductId` = ?,`shopId` = ?,`groupId` = ?,`depositId` = ?,`quantity` = ?,`productType` = ?,`afId` = ? WHERE `productId` = ? AND `dpProductId` = ? AND `shopId` = ? AND `groupId` = ? AND `depositId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductCart value) {
        stmt.bindLong(1, value.getProductId());
        stmt.bindLong(2, value.getDpProductId());
        stmt.bindLong(3, value.getShopId());
        stmt.bindLong(4, value.getGroupId());
        stmt.bindLong(5, value.getDepositId());
        stmt.bindLong(6, value.getQuantity());
        stmt.bindLong(7, value.getProductType());
        if (value.getAfId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAfId());
        }
        // Slots 9 to 13 repeat the key for the WHERE clause. They must follow slots 1 to 8,
        // because the placeholders are numbered in the order they appear in the SQL.
        stmt.bindLong(9, value.getProductId());
        stmt.bindLong(10, value.getDpProductId());
        stmt.bindLong(11, value.getShopId());
        stmt.bindLong(12, value.getGroupId());
        stmt.bindLong(13, value.getDepositId());
      }
    };
    this.__preparedStmtOfClearCart = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `ProductCart`";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProductByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every cart line of one product type in a single statement.
        final String _query = "DELETE FROM `ProductCart` WHERE productType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `ProductCart` WHERE productId = ? AND dpProductId = ? AND shopId = ? AND groupId = ? AND depositId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateQuantity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Quantity is the first placeholder because SET comes before WHERE. The other five bind
        // the key in the same order as `deleteProduct`.
        final String _query = "UPDATE `ProductCart` SET quantity = ?  WHERE productId = ? AND dpProductId = ? AND shopId = ? AND groupId = ? AND depositId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ProductCart product) {
    __db.assertNotSuspendingTransaction();
    long _result;
    __db.beginTransaction();
    try {
      // The returned value comes straight from the adapter, inside a transaction that commits only
      // on success.
      _result = __insertionAdapterOfProductCart.insertAndReturnId(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public void update(final ProductCart product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProductCart.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final ProductCart product) {
    // Any calls the default method makes on this DAO run inside this one outer transaction, so
    // they commit or roll back together. Unlike the other writers, this method does not call
    // `assertNotSuspendingTransaction`.
    __db.beginTransaction();
    try {
      ProductCartDao.DefaultImpls.insertOrUpdate(ProductCartDao_Impl.this, product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearCart() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in `finally` so it can be reused after a failure. The same
    // acquire, bind, execute and release pattern is used by the three methods below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCart.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCart.release(_stmt);
    }
  }

  @Override
  public void deleteProductByType(final int productType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductByType.acquire();
    int _argIndex = 1;
    // Arguments are bound before the transaction begins; only the execution runs inside it.
    _stmt.bindLong(_argIndex, productType);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProductByType.release(_stmt);
    }
  }

  @Override
  public void deleteProduct(final long productId, final int dpProductId, final int shopId,
      final int groupId, final int depositId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProduct.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, productId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, dpProductId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, shopId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, groupId);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, depositId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProduct.release(_stmt);
    }
  }

  @Override
  public void updateQuantity(final long productId, final int dpProductId, final int shopId,
      final int groupId, final int depositId, final int quantity) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQuantity.acquire();
    int _argIndex = 1;
    // For example, `updateQuantity(10, 2, 3, 4, 5, 7)` binds 7, then 10, 2, 3, 4, 5, and yields
    // `SET quantity = 7 WHERE productId = 10 AND dpProductId = 2 ...`.
    _stmt.bindLong(_argIndex, quantity);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, productId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, dpProductId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, shopId);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, groupId);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, depositId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateQuantity.release(_stmt);
    }
  }

  @Override
  public int countThisProduct(final long productId, final int dpProductId, final int shopId,
      final int groupId, final int depositId) {
    // Despite the method name, this reads the stored quantity, not a row count. No matching row
    // gives 0; several matching rows give the first row's quantity.
    final String _sql = "SELECT quantity FROM `ProductCart` WHERE productId = ? AND dpProductId = ? AND shopId = ? AND groupId = ? AND depositId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dpProductId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, shopId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, groupId);
    _argIndex = 5;
    _statement.bindLong(_argIndex, depositId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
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

  @Override
  public List<ProductCart> getListProducts() {
    final String _sql = "SELECT * FROM `ProductCart`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor's row count is used as the starting capacity so the list does not grow while
      // rows are added.
      final List<ProductCart> _result = new ArrayList<ProductCart>(_cursor.getCount());
      // `moveToNext` starts before the first row, so an empty table returns an empty list, not
      // null.
      while(_cursor.moveToNext()) {
        final ProductCart _item;
        _item = __entityCursorConverter_solnoriaComCoreAppDataLocalEntityProductCart(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountProducts() {
    final String _sql = "SELECT count(*) FROM `ProductCart`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        // The count query always yields one row; the else branch is a fallback to 0.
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

  private ProductCart __entityCursorConverter_solnoriaComCoreAppDataLocalEntityProductCart(
      Cursor cursor) {
    // Column indexes are looked up by name, so the converter works whatever the column order. A
    // missing column gives -1, and its field falls back to 0, or to null for `afId`.
    final int _cursorIndexOfProductId = cursor.getColumnIndex("productId");
    final int _cursorIndexOfDpProductId = cursor.getColumnIndex("dpProductId");
    final int _cursorIndexOfShopId = cursor.getColumnIndex("shopId");
    final int _cursorIndexOfGroupId = cursor.getColumnIndex("groupId");
    final int _cursorIndexOfDepositId = cursor.getColumnIndex("depositId");
    final int _cursorIndexOfQuantity = cursor.getColumnIndex("quantity");
    final int _cursorIndexOfProductType = cursor.getColumnIndex("productType");
    final int _cursorIndexOfAfId = cursor.getColumnIndex("afId");
    final long _tmpProductId;
    if (_cursorIndexOfProductId == -1) {
      _tmpProductId = 0;
    } else {
      _tmpProductId = cursor.getLong(_cursorIndexOfProductId);
    }
    final int _tmpDpProductId;
    if (_cursorIndexOfDpProductId == -1) {
      _tmpDpProductId = 0;
    } else {
      _tmpDpProductId = cursor.getInt(_cursorIndexOfDpProductId);
    }
    final int _tmpShopId;
    if (_cursorIndexOfShopId == -1) {
      _tmpShopId = 0;
    } else {
      _tmpShopId = cursor.getInt(_cursorIndexOfShopId);
    }
    final int _tmpGroupId;
    if (_cursorIndexOfGroupId == -1) {
      _tmpGroupId = 0;
    } else {
      _tmpGroupId = cursor.getInt(_cursorIndexOfGroupId);
    }
    final int _tmpDepositId;
    if (_cursorIndexOfDepositId == -1) {
      _tmpDepositId = 0;
    } else {
      _tmpDepositId = cursor.getInt(_cursorIndexOfDepositId);
    }
    final int _tmpQuantity;
    if (_cursorIndexOfQuantity == -1) {
      _tmpQuantity = 0;
    } else {
      _tmpQuantity = cursor.getInt(_cursorIndexOfQuantity);
    }
    final int _tmpProductType;
    if (_cursorIndexOfProductType == -1) {
      _tmpProductType = 0;
    } else {
      _tmpProductType = cursor.getInt(_cursorIndexOfProductType);
    }
    final String _tmpAfId;
    if (_cursorIndexOfAfId == -1) {
      _tmpAfId = null;
    } else {
      _tmpAfId = cursor.getString(_cursorIndexOfAfId);
    }
    // The arguments follow the same order the insert adapter binds: the five key columns, then
    // quantity, productType and afId.
    return new ProductCart(_tmpProductId,_tmpDpProductId,_tmpShopId,_tmpGroupId,_tmpDepositId,_tmpQuantity,_tmpProductType,_tmpAfId);
  }
}
