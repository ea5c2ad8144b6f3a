/*
 * Runs the client once from start to finish. main gives a DocumentManagementServiceImpl the base
 * address in args[0] and a plain RestTemplate. Every later call then takes a resource returned by
 * an earlier one: the root folder, then the new folder, then the uploaded file. The steps must
 * therefore run in this order.
 */
package ca.bc.gov.nrs.dm.example;

import ca.bc.gov.nrs.dm.rest.client.v1.impl.DocumentManagementServiceImpl;
import ca.bc.gov.nrs.dm.rest.v1.resource.AbstractFolderResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.FileResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.FolderContentResource;
import ca.bc.gov.nrs.dm.rest.v1.resource.FolderResource;

import java.io.File;

import org.springframework.web.client.RestTemplate;

/**
 * Finds the root folder NRS, creates a subfolder, uploads a local file there, browses the
 * subfolder and downloads the file back. Arguments: the service's base address and a local file.
 */
public class DocumentManagementExample {

	public static void main(String[] args) throws Exception {
		DocumentManagementServiceImpl service = new DocumentManagementServiceImpl();
		service.setTopLevelRestURL(args[0]);
		service.setRestTemplate(new RestTemplate());

		AbstractFolderResource root = service.getFolderByPath("NRS");
		FolderResource newFolder = new FolderResource();
		// The current time in milliseconds makes the name differ between runs, so a second run
		// does not ask for a folder name the first one already created.
		newFolder.setFolderName("example-" + System.currentTimeMillis());
		AbstractFolderResource folder = service.createFolder(root, newFolder);
		System.out.println("Created folder " + folder.getItemID() + " " + folder.getFolderName() + " in " + root.getFolderName());

		// Only the path, the folder and the title are given; every other metadata argument is
		// null.
		FileResource file = service.createFile(args[1], folder, null, "Example upload", null, null, null, null, null, null, null, null, null, null);
		System.out.println("Uploaded file " + file.getItemID() + " " + file.getFilename() + ", revision " + file.getRevisionID() + ", " + new File(args[1]).length() + " bytes");

		// Asks for page 1 with up to 10 entries. The tests expect subfolders to fill a page before
		// files, so files show here only while the folder has fewer than ten entries ahead of
		// them.
		FolderContentResource content = service.browseFolder(folder, 1, 10);
		for (FileResource child : content.extractChildFiles()) {
			System.out.println("The folder holds file " + child.getItemID() + " " + child.getFilename());
		}

		// Fetches by item id. The tests expect this to give the content of the file's current
		// revision.
		byte[] bytes = service.getFileContent(file.getItemID());
		System.out.println("Downloaded " + bytes.length + " bytes of " + file.getFilename());
	}
}
