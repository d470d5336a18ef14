/*
 * A Swing window that turns four typed values, f, s, x and α, into cutter diameter d, contact
 * depth and final plunge depth z. initComponents builds the fields, labels, an image and two HTML
 * text panes. It also wires the listeners and lays everything out with GroupLayout, and it must
 * run before anything touches the panes. Hovering over an input field puts a help text into the
 * left pane, and leaving the field restores the default helpstring. Pressing the button reads all
 * four fields, computes the results and writes them, together with the parsed inputs, into the
 * right pane.
 */
package de.selbebex.fasenrechner;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class FasenFrame extends JFrame {

    /**
     * Default help HTML, shown by the constructor and written back by every mouse-exit handler, so
     * changing it changes both the start state and the state after any hover ends.
     */
    String helpstring = "<html><b>Hilfe</b><br>Fahren Sie mit der Maus über das jeweilige Eingabefeld</html>";
    
    public FasenFrame() {
        // initComponents creates hilfefenster, so setting its content must come after this call;
        // in the reverse order hilfefenster would still be null.
        initComponents();
        // The content type is set before the text so the HTML tags are rendered rather than shown
        // literally.
        hilfefenster.setContentType("text/html");
        hilfefenster.setText(helpstring);
    }

    /**
     * Creates every widget and gives the inputs their start values (f 1.0, s 1, x 0.1, α 90). It
     * then attaches hover and action listeners and places everything with GroupLayout; pack at the
     * end sizes the window from the resulting preferred sizes.
     */
    private void initComponents() {

        fasenbreite = new JTextField();
        spitzenabstand = new JTextField();
        spitzenbreite = new JTextField();
        spitzenwinkel = new JTextField();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        berechnen = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jScrollPane2 = new JScrollPane();
        hilfefenster = new JTextPane();
        jScrollPane1 = new JScrollPane();
        ausgabe = new JTextPane();
        jLabel10 = new JLabel();

        // Closing the window ends the whole JVM, not only this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        // Trailing alignment right-aligns the numbers so they sit next to their unit labels.
        fasenbreite.setHorizontalAlignment(JTextField.TRAILING);
        fasenbreite.setText("1.0");
        // Only entered and exited events are overridden; these two drive what the help pane shows
        // while the pointer is over this field.
        fasenbreite.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                fasenbreiteMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                fasenbreiteMouseExited(evt);
            }
        });
        // Enter in a field does not start the calculation. These handlers are empty and
        // spitzenbreite and spitzenwinkel have none, so only the button computes.
        fasenbreite.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fasenbreiteActionPerformed(evt);
            }
        });

        spitzenabstand.setHorizontalAlignment(JTextField.TRAILING);
        spitzenabstand.setText("1");
        spitzenabstand.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                spitzenabstandMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                spitzenabstandMouseExited(evt);
            }
        });
        spitzenabstand.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                spitzenabstandActionPerformed(evt);
            }
        });

        spitzenbreite.setHorizontalAlignment(JTextField.TRAILING);
        spitzenbreite.setText("0.1");
        spitzenbreite.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                spitzenbreiteMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                spitzenbreiteMouseExited(evt);
            }
        });

        spitzenwinkel.setHorizontalAlignment(JTextField.TRAILING);
        spitzenwinkel.setText("90");
        spitzenwinkel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                spitzenwinkelMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                spitzenwinkelMouseExited(evt);
            }
        });

        jLabel1.setText("Fasenbreite (f) =");

        jLabel2.setText("Spitzenabstand (s) =");

        jLabel3.setText("Spitzenbreite (x) =");

        jLabel4.setText("Spitzenwinkel (α) =");

        berechnen.setText("Berechnen");
        berechnen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                berechnenActionPerformed(evt);
            }
        });

        jLabel5.setText("mm");

        jLabel6.setText("mm");

        jLabel7.setText("mm");

        jLabel8.setText("°");

        // The image is looked up on the classpath through this class's resource loader, so the
        // file has to be packaged under exactly that path.
        jLabel9.setIcon(new ImageIcon(getClass().getResource("/de/selbebex/fasenrechner/fase.png"))); // NOI18N

        jScrollPane2.setViewportView(hilfefenster);

        jScrollPane1.setViewportView(ausgabe);

        jLabel10.setText("(C) 2012 werkstatt.example / fasen.example");

        // Horizontally, the labels form one right-aligned column and the fields are fixed at 36
        // pixels with their unit labels after them. The 149-pixel help pane and the output pane
        // follow, and the output pane takes the remaining width; the image sits in its own row
        // below.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(51, 51, 51)
                                .addComponent(berechnen)
                                .addGap(54, 54, 54))
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addGap(31, 31, 31)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel1)
                                            .addComponent(jLabel3)
                                            .addComponent(jLabel2)
                                            .addComponent(jLabel4))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                            .addComponent(spitzenwinkel, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(fasenbreite, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(spitzenbreite, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(spitzenabstand, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(jLabel6)
                                            .addComponent(jLabel5)
                                            .addComponent(jLabel7)
                                            .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)))
                                    .addGroup(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(jLabel10)))
                                .addGap(6, 6, 6)))
                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(36, 36, 36)
                        .addComponent(jLabel9)
                        .addGap(0, 34, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, each label, field and unit triple shares a baseline, stacked in the order f,
        // x, s, α, which differs from the creation order. Both panes span the full height of that
        // column, and the image comes after all of them.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(fasenbreite, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(spitzenbreite, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(spitzenabstand, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2)
                            .addComponent(jLabel7))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(spitzenwinkel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4)
                            .addComponent(jLabel8))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(berechnen)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 58, Short.MAX_VALUE)
                        .addComponent(jLabel10))
                    .addComponent(jScrollPane1)
                    .addComponent(jScrollPane2))
                .addGap(6, 6, 6)
                .addComponent(jLabel9)
                .addContainerGap())
        );

        pack();
    }

    /**
     * Each field has its commas turned into dots, so a decimal comma such as "1,5" parses as 1.5.
     * Text that is still not a number, an empty field included, makes parseDouble throw
     * NumberFormatException before setText runs, so the previous output stays.
     */
    private void berechnenActionPerformed(ActionEvent evt) {
        // Auslesen der Parameter
        double f = Double.parseDouble(fasenbreite.getText().replace(',','.'));
        double s = Double.parseDouble(spitzenabstand.getText().replace(',','.'));
        double x = Double.parseDouble(spitzenbreite.getText().replace(',','.'));
        double alpha = Double.parseDouble(spitzenwinkel.getText().replace(',','.'));
        
        // Berechnungen
        double d = x + 2*f + 2*s;
        // Rounds to two decimals: multiply by 100, Math.round to the nearest long with halves
        // going up, then divide by 100d so the division stays floating point; 3.14159 becomes
        // 3.14.
        d = Math.round(d*100)/100d;
        // z divides f+s by the tangent of half the tip angle; for α = 90 that is tan 45° ≈ 1, so
        // the defaults give z ≈ 2.0, and α = 0 makes the tangent zero and z infinite.
        double z = (f+s)/Math.tan(Math.toRadians(alpha/2));
        // Subtracting f/tan(α/2) from z leaves s/tan(α/2), the depth at which contact begins, so z
        // minus touch is the extra depth f/tan(α/2); with the defaults that is 2 − 1 = 1.0.
        double touch = z - f/Math.tan(Math.toRadians(alpha/2));
        touch = Math.round(touch*100)/100d;
        // z is rounded only now because the touch line above needs its unrounded value.
        z = Math.round(z*100)/100d;
        
        // Ausgeben
        ausgabe.setContentType("text/html");
        // The bracket splits z into touch plus the remainder; with the defaults it reads "2.0mm
        // (1.0+1.0)mm". The remainder is computed from the already rounded values.
        ausgabe.setText(
                "<html><b>Errechnete Parameter:</b><br>\n" +
                "Fräserdurchmesser (d): " + d + "mm<br>\n" +
                "Materialberührung bei Tiefe: " + touch + "mm" + "<br>" +
                "Finale Eintauchtiefe (z): " + z + "mm (" + touch + "+" + (z - touch) + ")mm" + "\n\n<br><br>" +
                "<b>Übergebene Parameter:</b><br>\n" + 
                "Fasenbreite (f): " + f + "mm<br>\n" +
                "Spitzenabstand (s): " + s + "mm<br>\n" +
                "Spitzenbreite (x): " + x + "mm<br>\n" +
                "Spitzenwinkel (α): " + alpha + "°"
                );
    }

    private void spitzenabstandActionPerformed(ActionEvent evt) {
    }

    private void fasenbreiteActionPerformed(ActionEvent evt) {
    }

    /**
     * Replaces the help pane with the description of f; the matching exited handler puts
     * helpstring back.
     */
    private void fasenbreiteMouseEntered(MouseEvent evt) {
        hilfefenster.setContentType("text/html");
        hilfefenster.setText(
                "<html><b>Fasenbreite (f)</b><br>" +
                "Breite der zu fräsenden Fase, von oben betrachtet" +
                "</html>"
                );
    }

    private void spitzenbreiteMouseEntered(MouseEvent evt) {
        hilfefenster.setContentType("text/html");
        hilfefenster.setText(
                "<html><b>Spitzenbreite (x)</b><br>" +
                "Breite der Spitze des Fasefräsers" +
                "</html>"
                );
    }

    private void spitzenabstandMouseEntered(MouseEvent evt) {
        hilfefenster.setContentType("text/html");
        hilfefenster.setText(
                "<html><b>Spitzenabstand (s)</b><br>" +
                "Seitlicher Abstand der Fräserspitze vom zu fasenden Material" +
                "</html>"
                );
    }

    private void spitzenwinkelMouseEntered(MouseEvent evt) {
        hilfefenster.setContentType("text/html");
        hilfefenster.setText(
                "<html><b>Spitzenwinkel (α)</b><br>" +
                "Winkel der Spitze des Fasefräsers" +
                "</html>"
                );
    }

    /**
     * All four exit handlers reset the pane to the same helpstring, so after leaving any field the
     * pane returns to the default.
     */
    private void fasenbreiteMouseExited(MouseEvent evt) {
        hilfefenster.setContentType("text/html");
        hilfefenster.setText(helpstring);
    }

    private void spitzenbreiteMouseExited(MouseEvent evt) {
        hilfefenster.setContentType("text/html");
        hilfefenster.setText(helpstring);
    }

    private void spitzenabstandMouseExited(MouseEvent evt) {
        hilfefenster.setContentType("text/html");
        hilfefenster.setText(helpstring);
    }

    private void spitzenwinkelMouseExited(MouseEvent evt) {
        hilfefenster.setContentType("text/html");
        hilfefenster.setText(helpstring);
    }

    /**
     * Entry point that first tries the Nimbus look and feel and then creates the frame on the
     * event dispatch thread; Fasenrechner.main creates the frame directly without either step.
     */
    public static void main(String args[]) {
        try {
            // Installed look-and-feels are matched by name; if Nimbus is absent, the loop ends
            // with the default left unchanged.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each of these failures is only logged at SEVERE, and startup continues with whatever
            // look and feel is active.
            Logger.getLogger(FasenFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(FasenFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(FasenFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(FasenFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // The frame is built after the look and feel is set, so its widgets pick it up, and
        // invokeLater runs the construction on the Swing event thread.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new FasenFrame().setVisible(true);
            }
        });
    }
    /**
     * The result pane, written only by berechnenActionPerformed.
     */
    private JTextPane ausgabe;
    private JButton berechnen;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    /**
     * Holds the image only and has no text.
     */
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextField fasenbreite;
    private JTextField spitzenabstand;
    private JTextField spitzenbreite;
    private JTextField spitzenwinkel;
    /**
     * The help pane shared by the constructor and all eight hover handlers.
     */
    private JTextPane hilfefenster;
}
