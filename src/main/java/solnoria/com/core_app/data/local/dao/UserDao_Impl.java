/*
 * Stores and loads one user record through Room. saveUser writes a User with INSERT OR REPLACE
 * inside its own transaction, and deleteUser empties the User table. getUser and getUserLiveData
 * run the same SELECT and turn the first row into a User through entityFromCursor. On the way in,
 * the bind method flattens the nested Province, District and Shop objects into their own columns
 * and turns the two menu lists into JSON text through one shared converter; entityFromCursor
 * reverses both steps. All statements, transactions and change tracking run against the
 * RoomDatabase given to the constructor.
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

import solnoria.com.core_app.data.local.SolnoriaDatabaseConverter;
import solnoria.com.core_app.data.local.entity.District;
import solnoria.com.core_app.data.local.entity.Province;
import solnoria.com.core_app.data.local.entity.Shop;
import solnoria.com.core_app.data.local.entity.User;
import solnoria.com.core_app.data.model.menu.SubMenu;
import solnoria.com.core_app.data.model.menu.UserMenu;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
    /**
     * Database that every statement, transaction and tracked query in this class runs against; the
     * insert adapter and the shared delete statement are tied to this same instance in the
     * constructor.
     */
    private final RoomDatabase __db;

    /**
     * Reusable insert writer. Together, its createQuery text and the order of its bind calls
     * define which getter feeds which column when a User is saved.
     */
    private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

    /**
     * Shared delete statement that deleteUser acquires and releases on each call, so the compiled
     * SQL is kept for reuse rather than rebuilt every time.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

    /**
     * One converter instance serves both directions: bind turns the menu lists into JSON text, and
     * entityFromCursor turns that text back into lists. Any change to its format must keep both
     * directions in step, or rows already saved will no longer read back.
     */
    private final SolnoriaDatabaseConverter __solnoriaDatabaseConverter = new SolnoriaDatabaseConverter();

    /**
     * Builds the insert adapter and the delete statement once for the given database; neither runs
     * any SQL until saveUser or deleteUser uses it.
     */
    public UserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The column list in createQuery and the index numbers in bind must stay in the same
        // order. Placeholder N receives whatever bind writes to index N, so adding a column in the
        // middle shifts every later index.
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes on a uniqueness constraint is removed and
                // the new row written. Saving a User that is already stored therefore overwrites
                // it instead of failing. The statement lists 60 columns and 60 placeholders,
                // matching indexes 1 to 60 in bind.
                return "INSERT OR REPLACE INTO `User` (`use_id`,`use_username`,`use_email`,`use_fullname`,`use_birthday`,`use_sex`,`use_address`,`use_province`,`use_district`,`user_district`,`use_phone`,`use_mobile`,`tax_code`,`tax_type`,`website`,`company_name`,`company_position`,`company_address`,`company_agent`,`business_field`,`avatar`,`cover`,`use_yahoo`,`use_skype`,`use_group`,`use_status`,`use_regisdate`,`use_message`,`parent_id`,`not_totalNotRead`,`id_card`,`af_key`,`branch_number_count`,`bank_name`,`bank_add`,`account_name`,`num_account`,`district_code`,`link_shop_parent`,`shop_domain`,`domain_parent`,`link_aff`,`parent_group`,`affiliate_level`,`admin_info`,`admin_list_menu`,`path_user_avatar`,`is_set_password`,`is_friend_by_mobilephone`,`updated_phonebook_at`,`pre_name`,`pre_id`,`districtName`,`provinceName`,`districtCode`,`id`,`name`,`logo`,`sho_address_lat`,`sho_address_lng`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                // Values such as use_id are passed straight to bindLong with no null check.
                stmt.bindLong(1, value.getUse_id());
                // For each nullable text field, a null getter result goes to bindNull and any
                // other value goes to bindString at the same index.
                if (value.getUse_username() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUse_username());
                }
                if (value.getUse_email() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUse_email());
                }
                if (value.getUse_fullname() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUse_fullname());
                }
                if (value.getUse_birthday() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUse_birthday());
                }
                // use_sex, use_province, use_district and user_district are bound with bindLong
                // and no null branch, so these columns get a number on each save.
                stmt.bindLong(6, value.getUse_sex());
                if (value.getUse_address() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUse_address());
                }
                stmt.bindLong(8, value.getUse_province());
                stmt.bindLong(9, value.getUse_district());
                // user_district at index 10 is a separate column from use_district at index 9;
                // each is written and read on its own.
                stmt.bindLong(10, value.getUser_district());
                if (value.getUse_phone() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getUse_phone());
                }
                if (value.getUse_mobile() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getUse_mobile());
                }
                if (value.getTax_code() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getTax_code());
                }
                stmt.bindLong(14, value.getTax_type());
                if (value.getWebsite() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getWebsite());
                }
                if (value.getCompany_name() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getCompany_name());
                }
                if (value.getCompany_position() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getCompany_position());
                }
                if (value.getCompany_address() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getCompany_address());
                }
                if (value.getCompany_agent() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getCompany_agent());
                }
                if (value.getBusiness_field() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getBusiness_field());
                }
                if (value.getAvatar() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getAvatar());
                }
                if (value.getCover() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getCover());
                }
                if (value.getUse_yahoo() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getUse_yahoo());
                }
                if (value.getUse_skype() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getUse_skype());
                }
                // use_group, use_status and use_regisdate also go straight to bindLong. When read
                // back, each defaults to 0 only if the column is missing from the cursor.
                stmt.bindLong(25, value.getUse_group());
                stmt.bindLong(26, value.getUse_status());
                stmt.bindLong(27, value.getUse_regisdate());
                if (value.getUse_message() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getUse_message());
                }
                stmt.bindLong(29, value.getParent_id());
                stmt.bindLong(30, value.getNot_totalNotRead());
                if (value.getId_card() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getId_card());
                }
                if (value.getAf_key() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getAf_key());
                }
                stmt.bindLong(33, value.getBranch_number_count());
                if (value.getBank_name() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getBank_name());
                }
                if (value.getBank_add() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getBank_add());
                }
                if (value.getAccount_name() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getAccount_name());
                }
                if (value.getNum_account() == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.getNum_account());
                }
                if (value.getDistrict_code() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.getDistrict_code());
                }
                if (value.getLink_shop_parent() == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindString(39, value.getLink_shop_parent());
                }
                if (value.getShop_domain() == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, value.getShop_domain());
                }
                if (value.getDomain_parent() == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, value.getDomain_parent());
                }
                if (value.getLink_aff() == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.getLink_aff());
                }
                // parent_group and affiliate_level are written with bindLong and read back with
                // getInt, falling back to 0 when the column is absent.
                stmt.bindLong(43, value.getParent_group());
                stmt.bindLong(44, value.getAffiliate_level());
                // The admin_info list is turned into JSON text first, and whatever the converter
                // returns is stored. A null result becomes NULL in column 45; any other result is
                // stored as text.
                final String _tmp;
                _tmp = __solnoriaDatabaseConverter.listToJsonMenu(value.getAdmin_info());
                if (_tmp == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, _tmp);
                }
                final String _tmp_1;
                // The sub-menu list goes through the same steps into column 46 with
                // listToJsonSubMenu; reading it back uses the matching jsonToListSubMenu.
                _tmp_1 = __solnoriaDatabaseConverter.listToJsonSubMenu(value.getAdmin_list_menu());
                if (_tmp_1 == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, _tmp_1);
                }
                if (value.getPathUserAvatar() == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindString(47, value.getPathUserAvatar());
                }
                // is_set_password and the mobile-phone friend flag are nullable integers, so NULL
                // stays distinct from 0. entityFromCursor checks isNull for these two columns, so
                // a stored NULL comes back as null.
                if (value.is_set_password() == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindLong(48, value.is_set_password());
                }
                if (value.isFriendByMobilePhone() == null) {
                    stmt.bindNull(49);
                } else {
                    stmt.bindLong(49, value.isFriendByMobilePhone());
                }
                if (value.getUpdatedPhonebookAt() == null) {
                    stmt.bindNull(50);
                } else {
                    stmt.bindString(50, value.getUpdatedPhonebookAt());
                }
                // The Province is flattened into columns 51 and 52. When the User has no Province,
                // both are bound to NULL. That lets entityFromCursor return a null Province later,
                // since it builds one only when pre_name or pre_id is non-null.
                final Province _tmpProvince = value.getProvince();
                if (_tmpProvince != null) {
                    if (_tmpProvince.getPre_name() == null) {
                        stmt.bindNull(51);
                    } else {
                        stmt.bindString(51, _tmpProvince.getPre_name());
                    }
                    // pre_id is written as a number even when pre_name is null. Example:
                    // Province(null, 0) is saved as (NULL, 0), and because pre_id is not NULL it
                    // reads back as a Province, not as null.
                    stmt.bindLong(52, _tmpProvince.getPre_id());
                } else {
                    stmt.bindNull(51);
                    stmt.bindNull(52);
                }
                // The District fills columns 53 to 55: districtName, provinceName and
                // districtCode. districtCode is a different column from the User's own
                // district_code at index 38.
                final District _tmpDistrict = value.getDistrict();
                if (_tmpDistrict != null) {
                    if (_tmpDistrict.getDistrictName() == null) {
                        stmt.bindNull(53);
                    } else {
                        stmt.bindString(53, _tmpDistrict.getDistrictName());
                    }
                    if (_tmpDistrict.getProvinceName() == null) {
                        stmt.bindNull(54);
                    } else {
                        stmt.bindString(54, _tmpDistrict.getProvinceName());
                    }
                    if (_tmpDistrict.getDistrictCode() == null) {
                        stmt.bindNull(55);
                    } else {
                        stmt.bindString(55, _tmpDistrict.getDistrictCode());
                    }
                } else {
                    stmt.bindNull(53);
                    stmt.bindNull(54);
                    stmt.bindNull(55);
                }
                // The Shop fills columns 56 to 60. Its id and both coordinates are object values,
                // so each is checked for null before bindLong or bindDouble. A missing Shop writes
                // NULL to all five columns.
                final Shop _tmpShop = value.getShop();
                if (_tmpShop != null) {
                    if (_tmpShop.getId() == null) {
                        stmt.bindNull(56);
                    } else {
                        stmt.bindLong(56, _tmpShop.getId());
                    }
                    if (_tmpShop.getName() == null) {
                        stmt.bindNull(57);
                    } else {
                        stmt.bindString(57, _tmpShop.getName());
                    }
                    if (_tmpShop.getLogo() == null) {
                        stmt.bindNull(58);
                    } else {
                        stmt.bindString(58, _tmpShop.getLogo());
                    }
                    if (_tmpShop.getSho_address_lat() == null) {
                        stmt.bindNull(59);
                    } else {
                        stmt.bindDouble(59, _tmpShop.getSho_address_lat());
                    }
                    if (_tmpShop.getSho_address_lng() == null) {
                        stmt.bindNull(60);
                    } else {
                        stmt.bindDouble(60, _tmpShop.getSho_address_lng());
                    }
                } else {
                    stmt.bindNull(56);
                    stmt.bindNull(57);
                    stmt.bindNull(58);
                    stmt.bindNull(59);
                    stmt.bindNull(60);
                }
            }
        };
        // The statement has no WHERE clause, so each run removes every row of the User table, not
        // just one user.
        this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM `User`";
                return _query;
            }
        };
    }

    /**
     * Writes or overwrites the given User as a single row.
     */
    @Override
    public void saveUser(final User user) {
        // Room rejects blocking calls made inside a suspending transaction; this check stops
        // before any work is done.
        __db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction, and setTransactionSuccessful must be reached
        // before endTransaction or the insert is rolled back. If insert throws, the finally block
        // ends the transaction without marking it successful, so nothing is kept.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUser.insert(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Clears the whole User table in one transaction.
     */
    @Override
    public void deleteUser() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released in the finally
        // block after it ends. It therefore goes back to the shared pool even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
        __db.beginTransaction();
        try {
            // The count of deleted rows is discarded. On an empty table the call still succeeds
            // and removes zero rows.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteUser.release(_stmt);
        }
    }

    /**
     * Returns a LiveData that re-reads the User table whenever the table changes and holds its
     * first row as a User, or null when the table is empty.
     */
    @Override
    public LiveData<User> getUserLiveData() {
        // The query has no bind arguments, hence the zero count passed to acquire.
        final String _sql = "SELECT * FROM `User`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // createLiveData watches the User table. Each time Room records a change to it, the
        // Callable runs again and the LiveData emits the new result. The false flag means the read
        // is not wrapped in a transaction. Saves and deletes through this class that change the
        // table will therefore re-trigger this query.
        return __db.getInvalidationTracker().createLiveData(new String[]{"User"}, false, new Callable<User>() {
            @Override
            public User call() throws Exception {
                // Each run opens a fresh cursor on the same acquired statement and closes it in
                // the finally block, so no cursor outlives a single emission.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Only the first row becomes a User; an empty table yields null, which the
                    // LiveData emits as its value.
                    if(_cursor.moveToFirst()) {
                        return entityFromCursor(_cursor);
                    } else {
                        return null;
                    }
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is reused by every re-run of the Callable, so it is released only
                // when the Callable itself is finalized, not after each query.
                _statement.release();
            }
        });
    }

    /**
     * Blocking counterpart of getUserLiveData: runs the same query once on the calling thread and
     * returns the first row as a User, or null if the table is empty.
     */
    @Override
    public User getUser() {
        final String _sql = "SELECT * FROM `User`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The cursor and the statement are both released in the finally block, whether a User is
        // built or entityFromCursor throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The query has no ORDER BY, so if several rows exist the one returned is whichever
            // SQLite yields first; the others are ignored.
            if(_cursor.moveToFirst()) {
                return entityFromCursor(_cursor);
            } else {
                return null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Builds one User from the cursor's current row. Callers must first move the cursor onto a
     * row, as both readers do with moveToFirst. Column positions are looked up by name on every
     * call, so the mapping does not depend on the column order that SELECT * returns.
     */
    private User entityFromCursor(Cursor _cursor) {
        final User _result;
        // getColumnIndex returns -1 for a column the cursor does not have. Every read below checks
        // for -1 and falls back to 0 for int fields and null for object fields, instead of
        // throwing.
        final int _cursorIndexOfUseid = _cursor.getColumnIndex("use_id");
        final int _cursorIndexOfUseusername = _cursor.getColumnIndex("use_username");
        final int _cursorIndexOfUseemail = _cursor.getColumnIndex("use_email");
        final int _cursorIndexOfUsefullname = _cursor.getColumnIndex("use_fullname");
        final int _cursorIndexOfUsebirthday = _cursor.getColumnIndex("use_birthday");
        final int _cursorIndexOfUsesex = _cursor.getColumnIndex("use_sex");
        final int _cursorIndexOfUseaddress = _cursor.getColumnIndex("use_address");
        final int _cursorIndexOfUseprovince = _cursor.getColumnIndex("use_province");
        final int _cursorIndexOfUsedistrict = _cursor.getColumnIndex("use_district");
        final int _cursorIndexOfUserdistrict = _cursor.getColumnIndex("user_district");
        final int _cursorIndexOfUsephone = _cursor.getColumnIndex("use_phone");
        final int _cursorIndexOfUsemobile = _cursor.getColumnIndex("use_mobile");
        final int _cursorIndexOfTaxcode = _cursor.getColumnIndex("tax_code");
        final int _cursorIndexOfTaxtype = _cursor.getColumnIndex("tax_type");
        final int _cursorIndexOfWebsite = _cursor.getColumnIndex("website");
        final int _cursorIndexOfCompanyname = _cursor.getColumnIndex("company_name");
        final int _cursorIndexOfCompanyposition = _cursor.getColumnIndex("company_position");
        final int _cursorIndexOfCompanyaddress = _cursor.getColumnIndex("company_address");
        final int _cursorIndexOfCompanyagent = _cursor.getColumnIndex("company_agent");
        final int _cursorIndexOfBusinessfield = _cursor.getColumnIndex("business_field");
        final int _cursorIndexOfAvatar = _cursor.getColumnIndex("avatar");
        final int _cursorIndexOfCover = _cursor.getColumnIndex("cover");
        final int _cursorIndexOfUseyahoo = _cursor.getColumnIndex("use_yahoo");
        final int _cursorIndexOfUseskype = _cursor.getColumnIndex("use_skype");
        final int _cursorIndexOfUsegroup = _cursor.getColumnIndex("use_group");
        final int _cursorIndexOfUsestatus = _cursor.getColumnIndex("use_status");
        final int _cursorIndexOfUseregisdate = _cursor.getColumnIndex("use_regisdate");
        final int _cursorIndexOfUsemessage = _cursor.getColumnIndex("use_message");
        final int _cursorIndexOfParentid = _cursor.getColumnIndex("parent_id");
        final int _cursorIndexOfNotTotalNotRead = _cursor.getColumnIndex("not_totalNotRead");
        final int _cursorIndexOfIdCard = _cursor.getColumnIndex("id_card");
        final int _cursorIndexOfAfKey = _cursor.getColumnIndex("af_key");
        final int _cursorIndexOfBranchNumberCount = _cursor.getColumnIndex("branch_number_count");
        final int _cursorIndexOfBankName = _cursor.getColumnIndex("bank_name");
        final int _cursorIndexOfBankAdd = _cursor.getColumnIndex("bank_add");
        final int _cursorIndexOfAccountName = _cursor.getColumnIndex("account_name");
        final int _cursorIndexOfNumAccount = _cursor.getColumnIndex("num_account");
        final int _cursorIndexOfDistrictCode = _cursor.getColumnIndex("district_code");
        final int _cursorIndexOfLinkShopParent = _cursor.getColumnIndex("link_shop_parent");
        final int _cursorIndexOfShopDomain = _cursor.getColumnIndex("shop_domain");
        final int _cursorIndexOfDomainParent = _cursor.getColumnIndex("domain_parent");
        final int _cursorIndexOfLinkAff = _cursor.getColumnIndex("link_aff");
        final int _cursorIndexOfParentGroup = _cursor.getColumnIndex("parent_group");
        final int _cursorIndexOfAffiliateLevel = _cursor.getColumnIndex("affiliate_level");
        final int _cursorIndexOfAdminInfo = _cursor.getColumnIndex("admin_info");
        final int _cursorIndexOfAdminListMenu = _cursor.getColumnIndex("admin_list_menu");
        final int _cursorIndexOfPathUserAvatar = _cursor.getColumnIndex("path_user_avatar");
        final int _cursorIndexOfIsSetPassword = _cursor.getColumnIndex("is_set_password");
        final int _cursorIndexOfIsFriendByMobilePhone = _cursor.getColumnIndex("is_friend_by_mobilephone");
        final int _cursorIndexOfUpdatedPhonebookAt = _cursor.getColumnIndex("updated_phonebook_at");
        final int _cursorIndexOfPreName = _cursor.getColumnIndex("pre_name");
        final int _cursorIndexOfPreId = _cursor.getColumnIndex("pre_id");
        final int _cursorIndexOfDistrictName = _cursor.getColumnIndex("districtName");
        final int _cursorIndexOfProvinceName = _cursor.getColumnIndex("provinceName");
        // The _1 suffix separates the District's districtCode column from district_code looked up
        // above; swapping the two indexes would put one value into the other field.
        final int _cursorIndexOfDistrictCode_1 = _cursor.getColumnIndex("districtCode");
        final int _cursorIndexOfId = _cursor.getColumnIndex("id");
        final int _cursorIndexOfName = _cursor.getColumnIndex("name");
        final int _cursorIndexOfLogo = _cursor.getColumnIndex("logo");
        final int _cursorIndexOfShoAddressLat = _cursor.getColumnIndex("sho_address_lat");
        final int _cursorIndexOfShoAddressLng = _cursor.getColumnIndex("sho_address_lng");
        // Example: a row whose use_id is 15 gives _tmpUse_id 15, while a cursor with no use_id
        // column gives 0.
        final int _tmpUse_id;
        if (_cursorIndexOfUseid == -1) {
            _tmpUse_id = 0;
        } else {
            _tmpUse_id = _cursor.getInt(_cursorIndexOfUseid);
        }
        final String _tmpUse_username;
        if (_cursorIndexOfUseusername == -1) {
            _tmpUse_username = null;
        } else {
            _tmpUse_username = _cursor.getString(_cursorIndexOfUseusername);
        }
        final String _tmpUse_email;
        if (_cursorIndexOfUseemail == -1) {
            _tmpUse_email = null;
        } else {
            _tmpUse_email = _cursor.getString(_cursorIndexOfUseemail);
        }
        final String _tmpUse_fullname;
        if (_cursorIndexOfUsefullname == -1) {
            _tmpUse_fullname = null;
        } else {
            _tmpUse_fullname = _cursor.getString(_cursorIndexOfUsefullname);
        }
        final String _tmpUse_birthday;
        if (_cursorIndexOfUsebirthday == -1) {
            _tmpUse_birthday = null;
        } else {
            _tmpUse_birthday = _cursor.getString(_cursorIndexOfUsebirthday);
        }
        final int _tmpUse_sex;
        if (_cursorIndexOfUsesex == -1) {
            _tmpUse_sex = 0;
        } else {
            _tmpUse_sex = _cursor.getInt(_cursorIndexOfUsesex);
        }
        final String _tmpUse_address;
        if (_cursorIndexOfUseaddress == -1) {
            _tmpUse_address = null;
        } else {
            _tmpUse_address = _cursor.getString(_cursorIndexOfUseaddress);
        }
        final int _tmpUse_province;
        if (_cursorIndexOfUseprovince == -1) {
            _tmpUse_province = 0;
        } else {
            _tmpUse_province = _cursor.getInt(_cursorIndexOfUseprovince);
        }
        final int _tmpUse_district;
        if (_cursorIndexOfUsedistrict == -1) {
            _tmpUse_district = 0;
        } else {
            _tmpUse_district = _cursor.getInt(_cursorIndexOfUsedistrict);
        }
        final int _tmpUser_district;
        if (_cursorIndexOfUserdistrict == -1) {
            _tmpUser_district = 0;
        } else {
            _tmpUser_district = _cursor.getInt(_cursorIndexOfUserdistrict);
        }
        final String _tmpUse_phone;
        if (_cursorIndexOfUsephone == -1) {
            _tmpUse_phone = null;
        } else {
            _tmpUse_phone = _cursor.getString(_cursorIndexOfUsephone);
        }
        final String _tmpUse_mobile;
        if (_cursorIndexOfUsemobile == -1) {
            _tmpUse_mobile = null;
        } else {
            _tmpUse_mobile = _cursor.getString(_cursorIndexOfUsemobile);
        }
        final String _tmpTax_code;
        if (_cursorIndexOfTaxcode == -1) {
            _tmpTax_code = null;
        } else {
            _tmpTax_code = _cursor.getString(_cursorIndexOfTaxcode);
        }
        final int _tmpTax_type;
        if (_cursorIndexOfTaxtype == -1) {
            _tmpTax_type = 0;
        } else {
            _tmpTax_type = _cursor.getInt(_cursorIndexOfTaxtype);
        }
        final String _tmpWebsite;
        if (_cursorIndexOfWebsite == -1) {
            _tmpWebsite = null;
        } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
        }
        final String _tmpCompany_name;
        if (_cursorIndexOfCompanyname == -1) {
            _tmpCompany_name = null;
        } else {
            _tmpCompany_name = _cursor.getString(_cursorIndexOfCompanyname);
        }
        final String _tmpCompany_position;
        if (_cursorIndexOfCompanyposition == -1) {
            _tmpCompany_position = null;
        } else {
            _tmpCompany_position = _cursor.getString(_cursorIndexOfCompanyposition);
        }
        final String _tmpCompany_address;
        if (_cursorIndexOfCompanyaddress == -1) {
            _tmpCompany_address = null;
        } else {
            _tmpCompany_address = _cursor.getString(_cursorIndexOfCompanyaddress);
        }
        final String _tmpCompany_agent;
        if (_cursorIndexOfCompanyagent == -1) {
            _tmpCompany_agent = null;
        } else {
            _tmpCompany_agent = _cursor.getString(_cursorIndexOfCompanyagent);
        }
        final String _tmpBusiness_field;
        if (_cursorIndexOfBusinessfield == -1) {
            _tmpBusiness_field = null;
        } else {
            _tmpBusiness_field = _cursor.getString(_cursorIndexOfBusinessfield);
        }
        final String _tmpAvatar;
        if (_cursorIndexOfAvatar == -1) {
            _tmpAvatar = null;
        } else {
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpCover;
        if (_cursorIndexOfCover == -1) {
            _tmpCover = null;
        } else {
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final String _tmpUse_yahoo;
        if (_cursorIndexOfUseyahoo == -1) {
            _tmpUse_yahoo = null;
        } else {
            _tmpUse_yahoo = _cursor.getString(_cursorIndexOfUseyahoo);
        }
        final String _tmpUse_skype;
        if (_cursorIndexOfUseskype == -1) {
            _tmpUse_skype = null;
        } else {
            _tmpUse_skype = _cursor.getString(_cursorIndexOfUseskype);
        }
        final int _tmpUse_group;
        if (_cursorIndexOfUsegroup == -1) {
            _tmpUse_group = 0;
        } else {
            _tmpUse_group = _cursor.getInt(_cursorIndexOfUsegroup);
        }
        final int _tmpUse_status;
        if (_cursorIndexOfUsestatus == -1) {
            _tmpUse_status = 0;
        } else {
            _tmpUse_status = _cursor.getInt(_cursorIndexOfUsestatus);
        }
        final int _tmpUse_regisdate;
        if (_cursorIndexOfUseregisdate == -1) {
            _tmpUse_regisdate = 0;
        } else {
            _tmpUse_regisdate = _cursor.getInt(_cursorIndexOfUseregisdate);
        }
        final String _tmpUse_message;
        if (_cursorIndexOfUsemessage == -1) {
            _tmpUse_message = null;
        } else {
            _tmpUse_message = _cursor.getString(_cursorIndexOfUsemessage);
        }
        final int _tmpParent_id;
        if (_cursorIndexOfParentid == -1) {
            _tmpParent_id = 0;
        } else {
            _tmpParent_id = _cursor.getInt(_cursorIndexOfParentid);
        }
        final int _tmpNot_totalNotRead;
        if (_cursorIndexOfNotTotalNotRead == -1) {
            _tmpNot_totalNotRead = 0;
        } else {
            _tmpNot_totalNotRead = _cursor.getInt(_cursorIndexOfNotTotalNotRead);
        }
        final String _tmpId_card;
        if (_cursorIndexOfIdCard == -1) {
            _tmpId_card = null;
        } else {
            _tmpId_card = _cursor.getString(_cursorIndexOfIdCard);
        }
        final String _tmpAf_key;
        if (_cursorIndexOfAfKey == -1) {
            _tmpAf_key = null;
        } else {
            _tmpAf_key = _cursor.getString(_cursorIndexOfAfKey);
        }
        final int _tmpBranch_number_count;
        if (_cursorIndexOfBranchNumberCount == -1) {
            _tmpBranch_number_count = 0;
        } else {
            _tmpBranch_number_count = _cursor.getInt(_cursorIndexOfBranchNumberCount);
        }
        final String _tmpBank_name;
        if (_cursorIndexOfBankName == -1) {
            _tmpBank_name = null;
        } else {
            _tmpBank_name = _cursor.getString(_cursorIndexOfBankName);
        }
        final String _tmpBank_add;
        if (_cursorIndexOfBankAdd == -1) {
            _tmpBank_add = null;
        } else {
            _tmpBank_add = _cursor.getString(_cursorIndexOfBankAdd);
        }
        final String _tmpAccount_name;
        if (_cursorIndexOfAccountName == -1) {
            _tmpAccount_name = null;
        } else {
            _tmpAccount_name = _cursor.getString(_cursorIndexOfAccountName);
        }
        final String _tmpNum_account;
        if (_cursorIndexOfNumAccount == -1) {
            _tmpNum_account = null;
        } else {
            _tmpNum_account = _cursor.getString(_cursorIndexOfNumAccount);
        }
        final String _tmpDistrict_code;
        if (_cursorIndexOfDistrictCode == -1) {
            _tmpDistrict_code = null;
        } else {
            _tmpDistrict_code = _cursor.getString(_cursorIndexOfDistrictCode);
        }
        final String _tmpLink_shop_parent;
        if (_cursorIndexOfLinkShopParent == -1) {
            _tmpLink_shop_parent = null;
        } else {
            _tmpLink_shop_parent = _cursor.getString(_cursorIndexOfLinkShopParent);
        }
        final String _tmpShop_domain;
        if (_cursorIndexOfShopDomain == -1) {
            _tmpShop_domain = null;
        } else {
            _tmpShop_domain = _cursor.getString(_cursorIndexOfShopDomain);
        }
        final String _tmpDomain_parent;
        if (_cursorIndexOfDomainParent == -1) {
            _tmpDomain_parent = null;
        } else {
            _tmpDomain_parent = _cursor.getString(_cursorIndexOfDomainParent);
        }
        final String _tmpLink_aff;
        if (_cursorIndexOfLinkAff == -1) {
            _tmpLink_aff = null;
        } else {
            _tmpLink_aff = _cursor.getString(_cursorIndexOfLinkAff);
        }
        final int _tmpParent_group;
        if (_cursorIndexOfParentGroup == -1) {
            _tmpParent_group = 0;
        } else {
            _tmpParent_group = _cursor.getInt(_cursorIndexOfParentGroup);
        }
        final int _tmpAffiliate_level;
        if (_cursorIndexOfAffiliateLevel == -1) {
            _tmpAffiliate_level = 0;
        } else {
            _tmpAffiliate_level = _cursor.getInt(_cursorIndexOfAffiliateLevel);
        }
        // The stored JSON text is handed to jsonToListMenu exactly as read, including whatever
        // getString yields for a NULL column. What comes back in that case is up to the converter.
        final List<UserMenu> _tmpAdmin_info;
        if (_cursorIndexOfAdminInfo == -1) {
            _tmpAdmin_info = null;
        } else {
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAdminInfo);
            _tmpAdmin_info = __solnoriaDatabaseConverter.jsonToListMenu(_tmp);
        }
        final List<SubMenu> _tmpAdmin_list_menu;
        if (_cursorIndexOfAdminListMenu == -1) {
            _tmpAdmin_list_menu = null;
        } else {
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfAdminListMenu);
            _tmpAdmin_list_menu = __solnoriaDatabaseConverter.jsonToListSubMenu(_tmp_1);
        }
        final String _tmpPathUserAvatar;
        if (_cursorIndexOfPathUserAvatar == -1) {
            _tmpPathUserAvatar = null;
        } else {
            _tmpPathUserAvatar = _cursor.getString(_cursorIndexOfPathUserAvatar);
        }
        final Integer _tmpIs_set_password;
        // A missing column and a NULL value both give null here, unlike the int fields above, so a
        // stored NULL flag is not mistaken for 0.
        if (_cursorIndexOfIsSetPassword == -1 || _cursor.isNull(_cursorIndexOfIsSetPassword)) {
            _tmpIs_set_password = null;
        } else {
            _tmpIs_set_password = _cursor.getInt(_cursorIndexOfIsSetPassword);
        }
        final Integer _tmpIsFriendByMobilePhone;
        if (_cursorIndexOfIsFriendByMobilePhone == -1 || _cursor.isNull(_cursorIndexOfIsFriendByMobilePhone)) {
            _tmpIsFriendByMobilePhone = null;
        } else {
            _tmpIsFriendByMobilePhone = _cursor.getInt(_cursorIndexOfIsFriendByMobilePhone);
        }
        final String _tmpUpdatedPhonebookAt;
        if (_cursorIndexOfUpdatedPhonebookAt == -1) {
            _tmpUpdatedPhonebookAt = null;
        } else {
            _tmpUpdatedPhonebookAt = _cursor.getString(_cursorIndexOfUpdatedPhonebookAt);
        }
        final Province _tmpProvince;
        // A Province is built only when pre_name or pre_id is present and non-NULL. Example:
        // pre_name NULL and pre_id 12 gives Province(null, 12); both NULL gives a null Province,
        // which matches how bind writes a User that has no Province.
        if (!((_cursorIndexOfPreName == -1 || _cursor.isNull(_cursorIndexOfPreName)) && (_cursorIndexOfPreId == -1 || _cursor.isNull(_cursorIndexOfPreId)))) {
            final String _tmpPre_name;
            if (_cursorIndexOfPreName == -1) {
                _tmpPre_name = null;
            } else {
                _tmpPre_name = _cursor.getString(_cursorIndexOfPreName);
            }
            final int _tmpPre_id;
            if (_cursorIndexOfPreId == -1) {
                _tmpPre_id = 0;
            } else {
                _tmpPre_id = _cursor.getInt(_cursorIndexOfPreId);
            }
            // Province is built through its constructor with the name first and the id second,
            // while District and Shop below start empty and are filled through setters.
            _tmpProvince = new Province(_tmpPre_name,_tmpPre_id);
        }  else  {
             _tmpProvince = null;
        }
        final District _tmpDistrict;
        // District follows the same rule across its three columns. If all three are missing or
        // NULL, the District is null. Otherwise a District is created and each column that exists
        // is passed to its setter, even when that one value is NULL.
        if (!((_cursorIndexOfDistrictName == -1 || _cursor.isNull(_cursorIndexOfDistrictName)) && (_cursorIndexOfProvinceName == -1 || _cursor.isNull(_cursorIndexOfProvinceName)) && (_cursorIndexOfDistrictCode_1 == -1 || _cursor.isNull(_cursorIndexOfDistrictCode_1)))) {
            _tmpDistrict = new District();
            if (_cursorIndexOfDistrictName != -1) {
                final String _tmpDistrictName;
                _tmpDistrictName = _cursor.getString(_cursorIndexOfDistrictName);
                _tmpDistrict.setDistrictName(_tmpDistrictName);
            }
            if(_cursorIndexOfProvinceName != -1){
                final String _tmpProvinceName;
                _tmpProvinceName = _cursor.getString(_cursorIndexOfProvinceName);
                _tmpDistrict.setProvinceName(_tmpProvinceName);
            }
            if (_cursorIndexOfDistrictCode_1 != -1) {
                final String _tmpDistrictCode;
                _tmpDistrictCode = _cursor.getString(_cursorIndexOfDistrictCode_1);
                _tmpDistrict.setDistrictCode(_tmpDistrictCode);
            }
        } else {
            _tmpDistrict = null;
        }
        final Shop _tmpShop;
        // Shop uses the same all-NULL rule over its five columns. Example: if only sho_address_lat
        // holds 10.5, a Shop is created, its id and longitude are set to null by their isNull
        // checks, and its latitude is set to 10.5.
        if (!((_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) && (_cursorIndexOfLogo == -1 || _cursor.isNull(_cursorIndexOfLogo)) && (_cursorIndexOfShoAddressLat == -1 || _cursor.isNull(_cursorIndexOfShoAddressLat)) && (_cursorIndexOfShoAddressLng == -1 || _cursor.isNull(_cursorIndexOfShoAddressLng)))) {
            _tmpShop = new Shop();
            // A field whose column is missing is left as new Shop() set it, because its setter is
            // never called.
            if (_cursorIndexOfId != -1) {
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _tmpShop.setId(_tmpId);
            }
            if (_cursorIndexOfName != -1) {
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _tmpShop.setName(_tmpName);
            }
            if (_cursorIndexOfLogo != -1) {
                final String _tmpLogo;
                _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                _tmpShop.setLogo(_tmpLogo);
            }
            if (_cursorIndexOfShoAddressLat != -1) {
                final Double _tmpSho_address_lat;
                if (_cursor.isNull(_cursorIndexOfShoAddressLat)) {
                    _tmpSho_address_lat = null;
                } else {
                    _tmpSho_address_lat = _cursor.getDouble(_cursorIndexOfShoAddressLat);
                }
                _tmpShop.setSho_address_lat(_tmpSho_address_lat);
            }
            if (_cursorIndexOfShoAddressLng != -1) {
                final Double _tmpSho_address_lng;
                if (_cursor.isNull(_cursorIndexOfShoAddressLng)) {
                    _tmpSho_address_lng = null;
                } else {
                    _tmpSho_address_lng = _cursor.getDouble(_cursorIndexOfShoAddressLng);
                }
                _tmpShop.setSho_address_lng(_tmpSho_address_lng);
            }
        } else {
            _tmpShop = null;
        }
        // The constructor's argument order differs from the column order. Province and District
        // come right after af_key, and Shop comes after parent_group and before affiliate_level. A
        // new field must be placed to match the User constructor's parameters, not the table's
        // column order.
        _result = new User(_tmpUse_id,_tmpUse_username,_tmpUse_email,_tmpUse_fullname,_tmpUse_birthday,_tmpUse_sex,_tmpUse_address,_tmpUse_province,_tmpUse_district,_tmpUser_district,_tmpUse_phone,_tmpUse_mobile,_tmpTax_code,_tmpTax_type,_tmpWebsite,_tmpCompany_name,_tmpCompany_position,_tmpCompany_address,_tmpCompany_agent,_tmpBusiness_field,_tmpAvatar,_tmpCover,_tmpUse_yahoo,_tmpUse_skype,_tmpUse_group,_tmpUse_status,_tmpUse_regisdate,_tmpUse_message,_tmpParent_id,_tmpNot_totalNotRead,_tmpId_card,_tmpAf_key,_tmpProvince,_tmpDistrict,_tmpBranch_number_count,_tmpBank_name,_tmpBank_add,_tmpAccount_name,_tmpNum_account,_tmpDistrict_code,_tmpLink_shop_parent,_tmpShop_domain,_tmpDomain_parent,_tmpLink_aff,_tmpParent_group,_tmpShop,_tmpAffiliate_level,_tmpAdmin_info,_tmpAdmin_list_menu,_tmpPathUserAvatar,_tmpIs_set_password,_tmpIsFriendByMobilePhone,_tmpUpdatedPhonebookAt);
        return _result;
    }
}
