/*
 * Tests drive the GUI by reading the frame's private widgets through reflection and running every
 * widget access on the event dispatch thread via onEdt. One test checks that both entry points
 * show a frame with default inputs. Another fills the four inputs, clicks the compute button and
 * reads the output pane. A third sends mouse enter and exit events and checks the help pane.
 * Frames stay registered in Frame.getFrames() across tests, so closeWindows disposes them after
 * each test.
 */
package de.selbebex.fasenrechner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;

import org.junit.After;
import org.junit.Test;

/**
 * Drives the real window, as the program builds it, on the event dispatch thread. Needs an X
 * display (run under Xvfb).
 */
public class FasenFrameTest {

    /**
     * Expected as one line because text() trims the pane and collapses every run of whitespace
     * into a single space.
     */
    private static final String DEFAULT_HELP = "Hilfe Fahren Sie mit der Maus über das jeweilige Eingabefeld";

    @After
    public void closeWindows() throws Exception {
        // Disposal runs on the event thread so it cannot race with pending events.
        onEdt(() -> {
            for (Frame frame : Frame.getFrames()) {
                frame.dispose();
            }
            return null;
        });
    }

    @Test
    public void bothStartsOpenTheWindowWithDefaults() throws Exception {
        Fasenrechner.main(new String[0]);
        assertDefaults(shownFrame());
        // Closing here leaves FasenFrame.main's window as the only showing frame, so the next
        // shownFrame call cannot return the first start's window.
        closeWindows();

        FasenFrame.main(new String[0]);
        FasenFrame frame = shownFrame();
        // The look-and-feel check applies only to the FasenFrame.main start.
        assertEquals("Nimbus", onEdt(() -> UIManager.getLookAndFeel().getName()));
        assertDefaults(frame);
    }

    @Test
    public void berechnenWritesResultsAndKeepsThemOnBadInput() throws Exception {
        // The frame is built but never shown; doClick and the panes still work on it.
        FasenFrame frame = onEdt(FasenFrame::new);
        // With f=1.0, s=1, x=0.1 and alpha=90 the output must report d=4.1mm, contact at 1.0mm and
        // final depth 2.0mm.
        String defaults = compute(frame, "1.0", "1", "0.1", "90");
        assertTrue(defaults, defaults.contains("Fräserdurchmesser (d): 4.1mm"));
        assertTrue(defaults, defaults.contains("Materialberührung bei Tiefe: 1.0mm"));
        assertTrue(defaults, defaults.contains("Finale Eintauchtiefe (z): 2.0mm"));

        // A comma decimal such as "0,5" must be accepted and echoed as 0.5.
        String comma = compute(frame, "0,5", "2", "0.2", "60");
        assertTrue(comma, comma.contains("Fräserdurchmesser (d): 5.2mm"));
        assertTrue(comma, comma.contains("Materialberührung bei Tiefe: 3.46mm"));
        assertTrue(comma, comma.contains("Finale Eintauchtiefe (z): 4.33mm"));
        assertTrue(comma, comma.contains("Fasenbreite (f): 0.5mm"));
        assertTrue(comma, comma.contains("Spitzenwinkel (α): 60.0°"));

        // An empty width and a non-numeric angle are rejected, and the output pane must still hold
        // the previous result unchanged.
        assertEquals(comma, compute(frame, "", "2", "0.2", "60"));
        assertEquals(comma, compute(frame, "0.5", "2", "0.2", "spitz"));
    }

    @Test
    public void eachFieldShowsItsHelpUntilTheMouseLeaves() throws Exception {
        FasenFrame frame = onEdt(FasenFrame::new);
        // Each row pairs a private field name with the start of its help text; startsWith is used
        // because the help continues past these words.
        String[][] help = {
            {"fasenbreite", "Fasenbreite (f) Breite der zu fräsenden Fase"},
            {"spitzenbreite", "Spitzenbreite (x) Breite der Spitze"},
            {"spitzenabstand", "Spitzenabstand (s) Seitlicher Abstand"},
            {"spitzenwinkel", "Spitzenwinkel (α) Winkel der Spitze"},
        };
        for (String[] fieldAndHelp : help) {
            JTextField field = component(frame, fieldAndHelp[0]);
            // Dispatching the event directly runs the field's mouse listeners without moving a
            // real pointer.
            String shown = helpAfter(frame, field, MouseEvent.MOUSE_ENTERED);
            assertTrue(shown, shown.startsWith(fieldAndHelp[1]));
            assertEquals(DEFAULT_HELP, helpAfter(frame, field, MouseEvent.MOUSE_EXITED));
        }
    }

    private static void assertDefaults(FasenFrame frame) throws Exception {
        assertEquals(DEFAULT_HELP, onEdt(() -> text(component(frame, "hilfefenster"))));
        String[] fields = {"fasenbreite", "spitzenabstand", "spitzenbreite", "spitzenwinkel"};
        String[] defaults = {"1.0", "1", "0.1", "90"};
        for (int i = 0; i < fields.length; i++) {
            String name = fields[i];
            // The field name is the assertion message, so a failure names the field.
            assertEquals(name, defaults[i], onEdt(() -> ((JTextField) component(frame, name)).getText()));
        }
    }

    /** Waits for the event queue, so a start that shows the frame later has done it. */
    private static FasenFrame shownFrame() throws Exception {
        return onEdt(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof FasenFrame && frame.isShowing()) {
                    return (FasenFrame) frame;
                }
            }
            // An Error is not caught by onEdt, so invokeAndWait reports it as an
            // InvocationTargetException and the test fails.
            throw new AssertionError("no window is showing");
        });
    }

    /** Fills f, s, x and alpha, clicks "Berechnen" and returns the output pane's text. */
    private static String compute(FasenFrame frame, String f, String s, String x, String alpha) throws Exception {
        return onEdt(() -> {
            ((JTextField) component(frame, "fasenbreite")).setText(f);
            ((JTextField) component(frame, "spitzenabstand")).setText(s);
            ((JTextField) component(frame, "spitzenbreite")).setText(x);
            ((JTextField) component(frame, "spitzenwinkel")).setText(alpha);
            try {
                ((JButton) component(frame, "berechnen")).doClick();
            } catch (NumberFormatException rejected) {
                // The frame lets this escape, as it does on the event thread when a user clicks.
            }
            // Read after the click on the same event-thread call, so the pane reflects the
            // listener's work.
            return text(component(frame, "ausgabe"));
        });
    }

    /** Sends the mouse event to the field and returns the help pane's text. */
    private static String helpAfter(FasenFrame frame, JTextField field, int id) throws Exception {
        return onEdt(() -> {
            field.dispatchEvent(new MouseEvent(field, id, System.currentTimeMillis(), 0, 1, 1, 0, false));
            return text(component(frame, "hilfefenster"));
        });
    }

    private static String text(JTextPane pane) throws BadLocationException {
        return pane.getDocument().getText(0, pane.getDocument().getLength()).trim().replaceAll("\\s+", " ");
    }

    @SuppressWarnings("unchecked")
    private static <T> T component(FasenFrame frame, String name) throws ReflectiveOperationException {
        // Tied to the private field names; a renamed field throws NoSuchFieldException, and a
        // wrong type fails at the caller's cast.
        Field field = FasenFrame.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(frame);
    }

    private static <T> T onEdt(Callable<T> task) throws Exception {
        // A one-element array lets the lambda hand back its value; invokeAndWait returns only
        // after the task ran, so result[0] is set by then.
        Object[] result = new Object[1];
        EventQueue.invokeAndWait(() -> {
            try {
                result[0] = task.call();
            } catch (Exception e) {
                // Checked exceptions are wrapped, and invokeAndWait rethrows them as an
                // InvocationTargetException to the test thread.
                throw new IllegalStateException(e);
            }
        });
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }
}
