/*
 * Makes sure an app database file exists under dbPath, copying it from a bundled asset on first
 * use, and then opens it. The constructor keeps the Context needed to read assets. open joins the
 * file name to dbPath and passes that full path to openOrCopyDatabase. That method creates the
 * directory, copies the asset only when the file is absent, and opens the result. If any IO step
 * throws, the database field is left null.
 */
package lanvovan.footballerlife.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseManager {

    /**
     * Copy chunk size in bytes; an asset larger than this is still copied in full, over several
     * reads.
     */
    private final int bufferSize = 400000;

    /**
     * With the usual /data data directory this gives
     * /data/data/lanvovan.footballerlife/databases.
     */
    public static final String dbPath = "/data"
            + Environment.getDataDirectory().getAbsolutePath()
            + "/lanvovan.footballerlife/databases";
    private Context context = null;
    private SQLiteDatabase database;

    public DatabaseManager(Context context) {
        super();
        this.context = context;
    }

    // 資料庫檔案不存在時, 從 assets 中的檔案複製一份後再開啟
    private SQLiteDatabase openOrCopyDatabase(String dbname, String assetFile) {
        try {
            File path = new File(dbPath);
            // dbname is already a full path here, because open joins it to dbPath.
            File file = new File(dbname);
            // The directory must exist before the copy, because FileOutputStream does not create
            // missing parent directories.
            if (!path.exists()) {
                path.mkdirs();
                Log.d("DBManager", "path don't exist");
            }

            // The copy happens only when the file is missing, so an existing database, with any
            // changes written to it, is kept and not replaced by the asset.
            if (!(file.exists())) {
                Log.d("DBManager", assetFile + " db don't exist");
                InputStream myInput = context.getAssets().open(assetFile);
                FileOutputStream myOutput = new FileOutputStream(dbname);
                byte[] buffer = new byte[bufferSize];
                int length;
                // read returns -1 at the end of the asset, which ends the loop, and each pass
                // writes only the bytes actually read.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }

                myOutput.close();
                myInput.close();
            }
            return SQLiteDatabase.openOrCreateDatabase(dbname, null);
        } catch (FileNotFoundException e) {
            Log.e("Database", "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("Database", "IO exception");
            e.printStackTrace();
        }
        return null;
    }


    public void open(String databaseFile, String assetFile) {
        System.out.println(dbPath + "/" + databaseFile);
        database = openOrCopyDatabase(dbPath + "/" + databaseFile, assetFile);
    }

}
