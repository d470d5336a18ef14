package de.selbebex.fasenrechner;

/**
 * Rechnet die erforderlichen Parameter aus, die man braucht, um mit einer CNC-Fräse eine Fase zu fräsen.
 */

public class Fasenrechner {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Opens the window without selecting Nimbus, unlike FasenFrame.main.
        new FasenFrame().setVisible(true);
    }
}
