/*
 * Points the game's skin settings at the custom skin by rewriting its options.txt on external
 * storage. isConfigured returns false when the file is absent or reading or writing fails, and
 * true once the file is rewritten.
 */
package com.allanix.utilz;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Scanner;

public class MCUtils {
    private static final File optionsFile = new File(Environment.getExternalStorageDirectory() + File.separator + "games"
            + File.separator + "com.mojang" + File.separator + "minecraftpe", "options.txt");

    private static Boolean optionsFileExists() {
        return optionsFile.exists();
    }

    // Rewrites the game's options so that it uses the custom skin
    public static Boolean isConfigured() {
        if (!optionsFileExists()) return false;
        try {
            ArrayList<String> options = new ArrayList<>();
            Scanner scan = new Scanner(optionsFile);
            while (scan.hasNextLine()) {
                String line = scan.nextLine();

                // Key prefixes match case-insensitively and the whole line is replaced, dropping
                // the old value; every other line is kept in order.
                if (line.toLowerCase().startsWith("game_skintypefull:")) {
                    line = "game_skintypefull:Standard_Custom";
                } else if (line.toLowerCase().startsWith("game_lastcustomskinnew:")) {
                    line = "game_lastcustomskinnew:Standard_Custom";
                }

                options.add(line);
            }
            scan.close();

            // Opening the PrintWriter empties the file, and each line is written back followed by
            // \n.
            PrintWriter write = new PrintWriter(optionsFile.getAbsolutePath());
            for (int i = 0; i < options.size(); i++) {
                write.write(options.get(i) + "\n");
            }
            write.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
