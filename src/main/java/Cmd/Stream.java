package Cmd;

import Analyze.InputFileAnalyze;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads one output stream of the shell to its end and hands every line to the analyzer.
 */
public class Stream extends Thread {

    private InputStream is;
    private InputFileAnalyze analyzer;

    public Stream(InputStream is, String type, int mode, InputFileAnalyze analyzer) {
        this.is = is;
        this.analyzer = analyzer;
    }

    @Override
    public void run() {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                analyzer.addInfo(line);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
