/*
 * Starts an interactive cmd.exe, types one command line and then exit into its standard input, and
 * waits while two reader threads drain its error and output streams into an InputFileAnalyze. All
 * the work happens in the constructor.
 */
package Cmd;

import Analyze.InputFileAnalyze;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CmdExecuter {

    private Process proc;
    private Runtime rt;
    BufferedWriter writer;

    /**
     * Blocks until the shell exits and both readers have handed over all of its output. Failures
     * are printed and never thrown to the caller.
     */
    public CmdExecuter(String arg, int mode, InputFileAnalyze analyzer) {
        try {
            String[] cmd = new String[1];
            cmd[0] = "cmd.exe";
            rt = Runtime.getRuntime();
            System.out.println("Execing " + cmd[0]);
            proc = rt.exec(cmd);

            // any error message?
            Stream errorGobbler = new
                    Stream(proc.getErrorStream(), "ERROR", mode, analyzer);

            // any output?
            Stream outputGobbler = new
                    Stream(proc.getInputStream(), "OUTPUT", mode, analyzer);

            // kick them off
            errorGobbler.start();
            // Both readers start before any input is written, so output is drained while the shell
            // runs and a full pipe cannot stall it.
            outputGobbler.start();

            OutputStreamWriter osw = new OutputStreamWriter(proc.getOutputStream());
            writer = new BufferedWriter(osw);
            writer(writer, arg);

            // waitFor covers only the shell; the joins then wait for each reader to finish, so the
            // caller sees every line once the constructor returns.
            int exitVal = proc.waitFor();
            errorGobbler.join();
            outputGobbler.join();
            System.out.println("ExitValue: " + exitVal);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void writer(BufferedWriter writer, String arg) {
        try {
            writer.write(arg + "\n");
            writer.write("exit\n");
            // Closing the writer closes the shell's standard input after the exit line has been
            // sent.
            writer.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Needs proc from a successful exec in the constructor. It closes the three pipes but does not
     * destroy the process.
     */
    public void killProc() {
        try {
            proc.getErrorStream().close();
            proc.getInputStream().close();
            proc.getOutputStream().close();
        } catch (IOException ex) {
            Logger.getLogger(CmdExecuter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
