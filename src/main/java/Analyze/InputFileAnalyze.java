/*
 * Runs an external media-info tool through a Windows shell for one media file, collects each line
 * the shell prints, and turns Length lines into video records. analyze builds the quoted command
 * and hands it to CmdExecuter, which blocks while reader threads feed output back through addInfo;
 * analyze then scans the collected lines. analyze creates the lists that addInfo and printResults
 * use, so it must run first, and each call discards the results of the previous one.
 */
package Analyze;

import Cmd.CmdExecuter;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InputFileAnalyze {
    private ArrayList<String> file;
    
    private ArrayList<InputFileVideoData> mediaVideo;
    private ArrayList<InputFileAudioData> mediaAudio;
    private ArrayList<InputFileSubtitleData> mediaSubtitle;

    private String mediaInfo;
    private String srcFile;

    /**
     * A null or empty destination falls back to the absolute form of "source.src" in the working
     * directory; if that lookup fails, the error is logged and srcFile stays null.
     */
    public InputFileAnalyze(String srcFileDestination, String mediaInfo) {
        if (srcFileDestination == null || srcFileDestination.length() == 0) {
            File s = new File("source.src");
            try {
                srcFile = s.getCanonicalPath();
            } catch (IOException ex) {
                Logger.getLogger(InputFileAnalyze.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            srcFile = srcFileDestination;
        }
        this.mediaInfo = mediaInfo;
    }

    public static void main(final String[] ar) {
        // Expects three arguments in this order: template path, tool path, media file. With fewer
        // it only prints a message; otherwise it prints every collected line and ends the JVM.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                if(ar.length > 2) {
                    InputFileAnalyze ifa = new InputFileAnalyze(ar[0], ar[1]);
                    ifa.analyze(ar[2]);
                    ifa.printResults();
                    System.exit(0);
                } else {
                    System.out.println("incorrect number of parameters");
                }
            }
        });
    }
    
    public void getSpeelduur(String sourceFile){
        analyze(sourceFile);
    }

    public void analyze(String sourceFile) {
        //bestand uitlezen en informatie bewaren
        file = new ArrayList<>();
        mediaVideo = new ArrayList<>();
        mediaAudio = new ArrayList<>();
        mediaSubtitle = new ArrayList<>();
        String fixedPath = sourceFile.replaceAll("''", "'\\'");
        try {
            // Each piece is wrapped in double quotes below, so a quote or control character inside
            // one would end the quoting early or split the command. Such input throws, the catch
            // prints it, no command runs, and the lists stay empty.
            requireQuotableArgument(getMediaInfo());
            requireQuotableArgument(getSrcFile());
            requireQuotableArgument(fixedPath);
            String arg = "\"" + getMediaInfo() + "\" \"--Inform=file://" + getSrcFile() + "\" \"" + fixedPath + "\"\n";
            new CmdExecuter(arg, 100, this);
            // CmdExecuter returns once the reader threads have handed over all lines.
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // The text of a Length line is kept from this index on, so a Length line shorter than 17
        // characters throws StringIndexOutOfBoundsException, which analyze does not catch.
        int fp = 17;//BEGIN FILE POINT

        for (int i = 0; i < file.size(); i++) {
            String line = file.get(i);
            
            if (line.startsWith("Length")) {
                InputFileVideoData video = new InputFileVideoData();
                
                //Duration
                video.setGlobalLength(line.substring(fp));
                
                // Skipping the next line as well means the line right after a Length or Audio line
                // is never examined, even if it starts with Length itself.
                i++;
                getMediaVideo().add(video); //data van de video in string kopieren naar video object
            } else if (line.startsWith("Audio")) {
                i++;
            }
        }
        
    }

    private static void requireQuotableArgument(String value) {
        if (value == null) {
            return;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c < 0x20) {
                throw new IllegalArgumentException("Invalid character in path: " + value);
            }
        }
    }

    public void printResults() {
        for (String line : file) {
            System.out.println(line);
        }
    }
    
    /**
     * Called from both reader threads at once. The list must already exist, which analyze
     * guarantees.
     */
    public synchronized void addInfo(String row) {
        // ArrayList is not thread-safe, so the method-level lock keeps concurrent adds from
        // corrupting it; lines from both streams interleave in arrival order.
        file.add(row);
    }

    public void writeSrcFile() {
        try {
            // If the resource is absent, getResourceAsStream returns null, the reader constructor
            // throws, and the catch only prints the trace, so no file is written.
            InputStream is = getClass().getResourceAsStream("/Script/script.src");
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            FileWriter fw = new FileWriter(new File(getSrcFile()));
            BufferedWriter bw = new BufferedWriter(fw);

            while (br.ready()) {
                bw.write(br.readLine());
                bw.newLine();
            }

            br.close();
            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<InputFileVideoData> getMediaVideo() {
        return mediaVideo;
    }

    public void setMediaVideo(ArrayList<InputFileVideoData> mediaVideo) {
        this.mediaVideo = mediaVideo;
    }

    public ArrayList<InputFileAudioData> getMediaAudio() {
        return mediaAudio;
    }

    public void setMediaAudio(ArrayList<InputFileAudioData> mediaAudio) {
        this.mediaAudio = mediaAudio;
    }

    public ArrayList<InputFileSubtitleData> getMediaSubtitle() {
        return mediaSubtitle;
    }

    public void setMediaSubtitle(ArrayList<InputFileSubtitleData> mediaSubtitle) {
        this.mediaSubtitle = mediaSubtitle;
    }

    public String getSrcFile() {
        return srcFile;
    }

    public void setSrcFile(String srcFile) {
        this.srcFile = srcFile;
    }

    public String getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(String mediaInfo) {
        this.mediaInfo = mediaInfo;
    }
}
