package com.norlelor.asina.platform.client;

import static org.junit.Assert.assertEquals;

import com.norlelor.asina.platform.filter.ApplicationFilter;
import com.norlelor.asina.platform.filter.SettingFilter;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.Application;
import com.norlelor.asina.platform.model.ApplicationInstance;
import com.norlelor.asina.platform.model.DeviceAccount;
import com.norlelor.asina.platform.model.LegalInfo;
import com.norlelor.asina.platform.model.PageableList;
import com.norlelor.asina.platform.model.Setting;
import com.norlelor.asina.platform.stub.PlatformStandIn;

import java.util.List;

import org.junit.Test;

/**
 * The SDK calls of the app's NetworkUtil and FinishPageFragment, made as they make them.
 */
public class AppCallsTest {

	/**
	 * Builds an unsaved Application from the four properties the seeded apps differ in; callers
	 * pass null where an app has no calling parameter.
	 */
	private static Application application(String name, String namespace, String callingParameter, boolean hidden) {
		Application application = new Application();
		application.setName(name);
		application.setNamespace(namespace);
		application.setCallingParameter(callingParameter);
		application.setIsHidden(hidden);
		return application;
	}

	@Test
	public void answersTheAppsCalls() throws Exception {
		try (PlatformStandIn platform = new PlatformStandIn(0).start()) {
			String url = platform.getUrl();
			DeviceAccount account = new DeviceAccount();
			account.setUsername("100001");
			platform.addAccount(account, "secret");
			RestServiceClient client = new RestServiceClient(url, "100001", "secret");
			LegalInfo terms = new LegalInfo();
			terms.setTitle("Nutzungsbedingungen");
			terms.setContent("Die Bedingungen");
			new LegalInfoClient(client, "100001").create(terms);
			ApplicationClient applications = new ApplicationClient(client, "100001");
			// The first two apps share a namespace and differ only in calling parameter, so a
			// lookup needs both fields to single out one of them; the third is hidden.
			applications.create(application("Launcher", "com.norlelor.asina.apps.deviceapplauncher", null, false));
			applications.create(application("Game", "com.norlelor.asina.apps.deviceapplauncher", "org.example.game", false));
			applications.create(application("Hidden", "org.example.hidden", null, true));
			SettingClient settings = new SettingClient(client, "100001");
			for (String name : new String[] { "selfservice.baseUrl", "other" }) {
				Setting setting = new Setting();
				setting.setName(name);
				setting.setValue("https://" + name);
				settings.create(setting);
			}

			// getLegalInfos: without a login.
			List<LegalInfo> legalInfos = new LegalInfoClient(new RestServiceClient(url), "ANY").list();
			// Only one legal text was created, so the first item of the list must be it.
			assertEquals("Die Bedingungen", legalInfos.get(0).getContent());

			// getInstallableApplications
			assertEquals(2, applications.listByUser().size());

			// getApplication
			ApplicationFilter filter = new ApplicationFilter();
			// Namespace alone matches two seeded apps; the calling parameter narrows the match to
			// "Game". Of the three apps the installable list counts two, leaving one out.
			filter.setNamespace("com.norlelor.asina.apps.deviceapplauncher");
			filter.setCallingParameter("org.example.game");
			PageableList<Application> found = applications.list(filter);
			// A count of one shows the two filter fields together matched a single app.
			assertEquals(1, found.getCurrentNumberOfResults());
			Application game = found.getItems().get(0);
			assertEquals("Game", game.getName());

			// saveApplicationInstance, then getApplicationInstances
			ApplicationInstanceClient instances = new ApplicationInstanceClient(client, "100001");
			ApplicationInstance instance = new ApplicationInstance();
			// The instance points at the fetched app, so the listed instance carries that app's
			// calling parameter back.
			instance.setApplication(game);
			instance.setDisplayName(game.getName());
			instance.setPosition(0);
			instances.create(instance);
			List<ApplicationInstance> listed = instances.list();
			assertEquals(1, listed.size());
			assertEquals("org.example.game", listed.get(0).getApplication().getCallingParameter());
			// Boxing the expected value makes both arguments Integer, so the Object overload of
			// assertEquals is chosen against the Integer position.
			assertEquals(Integer.valueOf(0), listed.get(0).getPosition());

			// FinishPageFragment.openSelfservice
			SettingFilter settingFilter = new SettingFilter();
			settingFilter.setName("selfservice.baseUrl");
			// Of the two seeded settings only the one with this exact name should come back, so
			// the total is one.
			PageableList<Setting> result = settings.list(settingFilter);
			assertEquals(1, result.getTotalNumberOfResults());
			assertEquals("https://selfservice.baseUrl", result.getItems().get(0).getValue());
		}
	}
}
