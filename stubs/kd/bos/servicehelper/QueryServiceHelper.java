// Stand-in of the host platform: an entity is a table, queried over JDBC on the database of the
// system property kd.db.url (default: an in-memory H2 database).
package kd.bos.servicehelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static final String URL = System.getProperty("kd.db.url",
            "jdbc:h2:mem:kd;DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE");

    /**
     * SELECT selectFields FROM entity WHERE the filters (joined by AND) ORDER BY orderBy, at most
     * top rows (all when top is negative).
     */
    public static DataSet queryDataSet(String algoKey, String entity, String selectFields,
                                       QFilter[] filters, String orderBy, int top) {
        String[] fields = selectFields.split(",");
        StringBuilder sql = new StringBuilder("SELECT ");
        for (int i = 0; i < fields.length; i++) {
            fields[i] = fields[i].trim();
            sql.append(i == 0 ? "" : ", ").append(quote(fields[i]));
        }
        sql.append(" FROM ").append(quote(entity));
        for (int i = 0; i < filters.length; i++) {
            sql.append(i == 0 ? " WHERE " : " AND ").append(quote(filters[i].getProperty()))
                    .append(' ').append(filters[i].getCP()).append(" ?");
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(quote(orderBy));
        }
        if (top >= 0) {
            sql.append(" LIMIT ?");
        }
        try (Connection connection = DriverManager.getConnection(URL);
             PreparedStatement statement = connection.prepareStatement(sql.toString())) {
            for (int i = 0; i < filters.length; i++) {
                statement.setObject(i + 1, filters[i].getValue());
            }
            if (top >= 0) {
                statement.setInt(filters.length + 1, top);
            }
            List<Row> rows = new ArrayList<>();
            try (ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    Object[] values = new Object[fields.length];
                    for (int i = 0; i < fields.length; i++) {
                        values[i] = resultSet.getObject(i + 1);
                    }
                    rows.add(new Row(fields, values));
                }
            }
            return new DataSet(rows);
        } catch (SQLException e) {
            throw new KDBizException(e.getMessage());
        }
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }
}
