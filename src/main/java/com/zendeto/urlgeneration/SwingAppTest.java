/*
 * Shows a small Swing window whose button, or the Enter key, saves the trimmed text-field contents
 * as a one-property JSON object under the key "url" to resources/url.json and reports the outcome
 * in a dialog. main queues window construction on the event dispatch thread; the constructor lays
 * out the frame through addWidgets before showing it.
 */
package com.zendeto.urlgeneration;

import com.google.gson.stream.JsonWriter;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class SwingAppTest implements ActionListener{
	JFrame converterFrame;
	JPanel converterPanel;
	JTextField urlTextField;
	JButton createJSON;
	/**
	 * Assigned afresh on each click; the finally block closes whichever writer it holds.
	 */
	JsonWriter jsonWriter = null;
	public SwingAppTest(){
		converterFrame=new JFrame("URL to take Exam ");
		converterFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		converterFrame.pack();
		converterFrame.setLocationRelativeTo(null);
		converterFrame.setSize(600, 100);
		converterPanel =new JPanel(new GridLayout(2,4));
		addWidgets();
		// Lets Enter in the text field fire the button's actionPerformed.
		converterFrame.getRootPane().setDefaultButton(createJSON);
		converterFrame.getContentPane().add(converterPanel,BorderLayout.CENTER);
		converterFrame.setVisible(true);

	}

	private void addWidgets() {
		urlTextField=new JTextField(2);
		createJSON=new JButton("ENTER URL");
		createJSON.addActionListener(this);
		converterPanel.add(urlTextField);
		converterPanel.add(createJSON);
	}

	public void actionPerformed(ActionEvent e) {
		String url=urlTextField.getText().trim();
		try {
			 // Relative to the working directory; FileWriter truncates an existing file and throws
			 // IOException if the resources directory is absent.
			 jsonWriter=new JsonWriter(new FileWriter("resources/url.json"));
			jsonWriter.beginObject();
			jsonWriter.name("url");
			jsonWriter.value(url);
			jsonWriter.endObject();
			JOptionPane.showMessageDialog(null, "URL saved");
		} catch (IOException ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(null, "URL not saved");
		} finally{
			try {
				if (jsonWriter != null) {
					jsonWriter.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
	private static void createAndShowGUI(){
		// Set before the frame is created so the decorations apply to it.
		JFrame.setDefaultLookAndFeelDecorated(true);
		new SwingAppTest();

	}
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});
	}
}
