// Stand-in of the host platform (not the real SDK): the one in-process H2 database that keeps every entity's rows.
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.FieldProp;
import kd.bos.servicehelper.MetadataServiceHelper;

/**
 * Tables are t_&lt;table&gt; with key fid and one column f&lt;field&gt; a field; entry rows live in t_&lt;table&gt;_&lt;entry&gt;
 * with fparentid and fseq. Entity numbers that name the same table share its rows (its columns are their union).
 * Each thread has its own connection; a transaction (TX) turns its auto-commit off until the outermost handle closes.
 */
public final class StandInDatabase {

    private static final String URL = "jdbc:h2:mem:heo;DB_CLOSE_DELAY=-1;MODE=MySQL;DATABASE_TO_LOWER=TRUE";
    private static final AtomicLong IDS = new AtomicLong(1_000_000_000L);
    private static final ThreadLocal<Connection> CONNECTION = new ThreadLocal<>();
    private static boolean created;

    private StandInDatabase() {
    }

    /** This thread's connection, the schema made on first use. */
    public static Connection connection() {
        try {
            Connection connection = CONNECTION.get();
            if (connection == null || connection.isClosed()) {
                connection = DriverManager.getConnection(URL, "sa", "");
                CONNECTION.set(connection);
                createSchema(connection);
            }
            return connection;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized void createSchema(Connection connection) throws SQLException {
        if (created) {
            return;
        }
        // table -> column definitions, the union over the entity numbers that share the table
        Map<String, Map<String, String>> tables = new LinkedHashMap<>();
        for (DynamicObjectType type : MetadataServiceHelper.allTypes().values()) {
            addColumns(tables, type, false);
            for (DynamicObjectType entry : MetadataServiceHelper.entryTypes(type)) {
                addColumns(tables, entry, true);
            }
        }
        try (Statement statement = connection.createStatement()) {
            for (Map.Entry<String, Map<String, String>> table : tables.entrySet()) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.getKey()).append(" (fid BIGINT PRIMARY KEY");
                table.getValue().forEach((column, type) -> sql.append(", ").append(column).append(' ').append(type));
                statement.execute(sql.append(')').toString());
            }
        }
        created = true;
    }

    private static void addColumns(Map<String, Map<String, String>> tables, DynamicObjectType type, boolean entry) {
        Map<String, String> columns = tables.computeIfAbsent("t_" + type.getTableName(), k -> new LinkedHashMap<>());
        if (entry) {
            columns.put("fparentid", "BIGINT");
            columns.put("fseq", "INT");
        }
        for (IDataEntityProperty property : type.getProperties()) {
            FieldProp field = (FieldProp) property;
            if (field.getColumnType() != null && !"id".equals(field.getName())) {
                columns.putIfAbsent(field.getColumnName(), field.getColumnType());
            }
        }
    }

    /** A new unique id. */
    public static long newId() {
        return IDS.incrementAndGet();
    }

    public static PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement statement = connection().prepareStatement(sql);
        for (int i = 0; params != null && i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }

    /** Runs an insert, update or delete. */
    public static int update(String sql, Object... params) {
        try (PreparedStatement statement = prepare(sql, params)) {
            return statement.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + " [" + sql + "]", e);
        }
    }

    /** Runs a query and hands its result set to the handler. */
    public static <T> T query(String sql, Object[] params, ResultSetHandler<T> handler) {
        try (PreparedStatement statement = prepare(sql, params); ResultSet resultSet = statement.executeQuery()) {
            return handler.handle(resultSet);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage() + " [" + sql + "]", e);
        }
    }
}
