package com.norlelor.asina.platform.example;

import com.norlelor.asina.platform.client.LegalInfoClient;
import com.norlelor.asina.platform.client.SettingClient;
import com.norlelor.asina.platform.client.SetupClient;
import com.norlelor.asina.platform.filter.SettingFilter;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.AccessToken;
import com.norlelor.asina.platform.model.Device;
import com.norlelor.asina.platform.model.LegalInfo;
import com.norlelor.asina.platform.model.PageableList;
import com.norlelor.asina.platform.model.Setting;
import com.norlelor.asina.platform.stub.PlatformStandIn;
import com.norlelor.asina.platform.tools.PasswordHash;
import com.norlelor.asina.platform.tools.RandomCodeGenerator;
import com.norlelor.asina.platform.tools.SecretCreator;

import java.io.PrintStream;

/**
 * Example for the platform SDK: signs a device up, logs in with the new device account, stores a
 * setting and finds it again through a filter, then stores a legal info and reads it without a
 * login. Without an argument it runs against a platform stand-in of its own; with a platform URL
 * as argument it runs against that host. README.md names the command.
 */
public class SdkExample {

	public static void main(String[] args) throws Exception {
		if (args.length > 0) {
			run(args[0], System.out);
			return;
		}
		try (PlatformStandIn platform = new PlatformStandIn(0).start()) {
			run(platform.getUrl(), System.out);
		}
	}

	public static void run(String url, PrintStream out) throws Exception {
		// Sign up: the device is verified by a hash of the setup secret and its serial number.
		Device device = new Device();
		device.setSerialNo("example-" + RandomCodeGenerator.generate(6));
		String hash = PasswordHash.createHash(SecretCreator.create(9, 1, 12) + device.getSerialNo());
		String password = RandomCodeGenerator.generate(8);
		AccessToken signedUp = new SetupClient(new RestServiceClient(url), url).signup(hash, "Erika", "Muster", password,
				"Max", "Muster", device.getSerialNo() + "@example.org", "maintainer-password", device);
		String username = signedUp.getAccount().getUsername();
		out.println("Signed up device account " + username);

		// Log in, then work with the clients of the account's platform webservice.
		RestServiceClient client = new RestServiceClient(url, username, password);
		out.println("Logged in until " + client.getAccessToken().getExpiry());
		SettingClient settings = new SettingClient(client, username);
		Setting setting = new Setting();
		setting.setName("example.greeting");
		setting.setValue("Hello from the SDK");
		settings.create(setting);
		SettingFilter filter = new SettingFilter();
		filter.setName("example.greeting");
		PageableList<Setting> found = settings.list(filter);
		out.println("Found " + found.getTotalNumberOfResults() + " setting: " + found.getItems().get(0).getValue());

		// Legal infos are stored with a login and read without one.
		LegalInfo terms = new LegalInfo();
		terms.setTitle("Nutzungsbedingungen");
		terms.setContent("...");
		new LegalInfoClient(client, username).create(terms);
		for (LegalInfo legalInfo : new LegalInfoClient(new RestServiceClient(url), "ANY").list()) {
			out.println("Legal info: " + legalInfo.getTitle());
		}
		out.println("Done");
	}
}
