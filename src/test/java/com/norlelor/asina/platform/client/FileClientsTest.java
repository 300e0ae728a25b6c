package com.norlelor.asina.platform.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.norlelor.asina.platform.http.HttpResponse;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.Account;
import com.norlelor.asina.platform.model.Application;
import com.norlelor.asina.platform.model.ApplicationInstance;
import com.norlelor.asina.platform.model.ApplicationScreenshot;
import com.norlelor.asina.platform.model.CommonFile;
import com.norlelor.asina.platform.model.DeviceAccount;
import com.norlelor.asina.platform.model.PrivateFile;
import com.norlelor.asina.platform.model.SubscriptionScreen;
import com.norlelor.asina.platform.stub.PlatformStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Uploads each kind of file through its client and reads it back through the download call and
 * through the URL that the client names for it.
 */
public class FileClientsTest {

	/**
	 * JUnit creates a fresh folder before the test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Assigned inside the test after login; assertServes takes the access token from it.
	 */
	private RestServiceClient rest;

	/**
	 * Creates the named file in the temporary folder and fills it with 300 generated bytes.
	 */
	private File file(String name) throws IOException {
		File file = folder.newFile(name);
		// Bytes of every value, line ends among them, must come back as they were.
		byte[] data = new byte[300];
		for (int i = 0; i < data.length; i++) {
			// Each byte is i*7 plus the name's length, truncated to a byte, so values wrap past
			// 255. For "icon.png" (length 8) the bytes run 8, 15, 22, … and at i = 36 the value
			// 260 becomes 4.
			data[i] = (byte) (i * 7 + name.length());
		}
		Files.write(file.toPath(), data);
		return file;
	}

	/**
	 * Reads to end of stream in 4096-byte chunks and closes the stream. Both the download object
	 * and the connection stream arrive open, so closing them here is needed. A read of zero bytes
	 * just loops again; only -1 ends the loop.
	 */
	private static byte[] read(InputStream in) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = input.read(buffer)) > -1) {
				out.write(buffer, 0, read);
			}
			return out.toByteArray();
		}
	}

	private void assertServes(File file, HttpResponse download, String url) throws IOException {
		byte[] expected = Files.readAllBytes(file.toPath());
		// The download call's result object is cast to an InputStream; the URL serves as the
		// assertion message, so a failure names the file's address.
		assertArrayEquals(url, expected, read((InputStream) download.getObject()));
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// The URL fetch goes around the client, so the token is attached by hand as an
		// Authorization header.
		connection.setRequestProperty("Authorization", "Bearer " + rest.getAccessToken().getToken());
		assertArrayEquals(url, expected, read(connection.getInputStream()));
	}

	@Test
	public void uploadsAndDownloadsEveryKindOfFile() throws Exception {
		try (PlatformStandIn platform = new PlatformStandIn(0).start()) {
			DeviceAccount user = new DeviceAccount();
			user.setUsername("100001");
			platform.addAccount(user, "secret");
			rest = new RestServiceClient(platform.getUrl(), "100001", "secret");

			AccountClient accounts = new AccountClient(rest, "100001");
			Account account = accounts.getByUsername("100001");
			File image = file("face.png");
			accounts.uploadImage(account, image);
			assertServes(image, accounts.downloadImage(account), accounts.getDownloadImageUrl(account));

			ApplicationClient applications = new ApplicationClient(rest, "100001");
			// An empty Application is enough; only the stored record returned by create is needed
			// to attach the icon and apk.
			Application application = applications.create(new Application());
			File icon = file("icon.png");
			File apk = file("app.apk");
			applications.uploadIcon(application, icon);
			applications.uploadApk(application, apk);
			assertServes(icon, applications.downloadIcon(application), applications.getDownloadIconUrl(application));
			assertServes(apk, applications.downloadApk(application), applications.getDownloadApkUrl(application));

			ApplicationInstanceClient instances = new ApplicationInstanceClient(rest, "100001");
			ApplicationInstance instance = instances.create(new ApplicationInstance());
			File instanceIcon = file("own.png");
			instances.uploadIcon(instance, instanceIcon);
			assertServes(instanceIcon, instances.downloadIcon(instance), instances.getDownloadIconUrl(instance));

			ApplicationScreenshotClient screenshots = new ApplicationScreenshotClient(rest, "100001");
			ApplicationScreenshot screenshot = screenshots.create(new ApplicationScreenshot());
			File shot = file("shot.jpg");
			screenshots.uploadImage(screenshot, shot);
			assertServes(shot, screenshots.downloadImage(screenshot), screenshots.getDownloadImageUrl(screenshot));

			SubscriptionScreenClient screens = new SubscriptionScreenClient(rest, "100001");
			SubscriptionScreen screen = screens.create(new SubscriptionScreen());
			File screenImage = file("screen.png");
			screens.uploadImage(screen, screenImage);
			assertServes(screenImage, screens.downloadImage(screen), screens.getDownloadImageUrl(screen));

			CommonFileClient commonFiles = new CommonFileClient(rest, "100001");
			File manual = file("manual.pdf");
			// Common and private files are uploaded in one call with a folder name and return
			// their stored record; the folder comes back as given.
			CommonFile common = commonFiles.upload(manual, "manuals");
			assertEquals("manuals", common.getFolder());
			// The test expects application/pdf to be stored for a file named manual.pdf.
			assertEquals("application/pdf", commonFiles.get(common.getUuid()).getContentType());
			assertServes(manual, commonFiles.download(common), commonFiles.getDownloadUrl(common));

			PrivateFileClient privateFiles = new PrivateFileClient(rest, "100001");
			File notes = file("notes.txt");
			PrivateFile own = privateFiles.upload(notes, "notes");
			// The private file records the uploading account's username as its deviceAccount.
			assertEquals("100001", privateFiles.get(own.getUuid()).getDeviceAccount());
			assertServes(notes, privateFiles.download(own), privateFiles.getDownloadUrl(own));
		}
	}
}
