package fr.weltanor.adele.itest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.StringJoiner;
import java.util.concurrent.TimeUnit;

import org.aspectj.weaver.loadtime.Agent;
import org.junit.Test;

/**
 * 043's service coroner is woven into the framework at load time: its cases (CoronerWoven) run in a
 * child JVM started as the README's coroner start does, with the AspectJ weaver as its agent.
 */
public class CoronerTest {

    @Test
    public void wovenGatewayPassesTheCoronerCases() throws Exception {
        // as in the coroner start, no bundle of bundle/ is on the class path: the framework alone gives their packages
        StringJoiner classPath = new StringJoiner(File.pathSeparator);
        // Drops every class path entry whose file name matches a jar in the bundle directory, so
        // those packages reach the child only through installed bundles.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!new File(Gateway.BUNDLES, new File(entry).getName()).exists()) classPath.add(entry);
        }
        // The weaver jar is located from Agent's code source and given to the child as its agent.
        String weaver = new File(Agent.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-javaagent:" + weaver,
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", "-Dgateway.bundles=" + Gateway.BUNDLES.getAbsolutePath(),
                "-cp", classPath.toString(), "org.junit.runner.JUnitCore", CoronerWoven.class.getName())
            .redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output is drained before waitFor; otherwise a full pipe could block the child, and it
        // would never end.
        try (InputStream in = child.getInputStream()) {
            in.transferTo(out);
        }
        assertTrue("the woven JVM did not end", child.waitFor(5, TimeUnit.MINUTES));
        System.out.print(out);
        // JUnitCore exits with 0 only when every case passed; the child's output is the failure
        // message.
        assertEquals(out.toString(), 0, child.exitValue());
    }
}
