/*
 * Run as a plain Java program, it has ORMLite write ormlite_config.txt, the table config that
 * DatabaseHelper loads as R.raw.ormlite_config.
 */
package com.ellavik.android.database;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {

	public static void main(String[] args) throws IOException, SQLException {
		writeConfigFile("ormlite_config.txt");
	}

}
